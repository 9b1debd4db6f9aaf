/*
 * Turns two images into a list of converted model results. The prediction service returns
 * categories, and each category is looked up by a key made from the saved company code and the
 * category id. All lookup results are collected into one list and passed through the model
 * converter. A fixed default company code is used when no preference is saved.
 */
package app.checkout;

import com.torlera.core.helpers.converters.MelbeRiaResultConverter;
import com.torlera.core.models.services.GetEssentialModelDataResponse;
import com.torlera.core.models.services.PredictionsResponse;
import com.torlera.core.models.usecases.PredictionResult;
import com.torlera.core.services.ImagePredictionService;
import com.torlera.core.services.WebShopService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

public class PredictionsUseCase {

    private final PreferencesStore preferences;
    private final MelbeRiaResultConverter modelConverter;
    private final ImagePredictionService predictionService;
    private final WebShopService modelService;

    public PredictionsUseCase(PreferencesStore preferences, MelbeRiaResultConverter modelConverter, ImagePredictionService predictionService, WebShopService modelService) {
        this.preferences = preferences;
        this.modelConverter = modelConverter;
        this.predictionService = predictionService;
        this.modelService = modelService;
    }

    public Observable<java.util.List> loadPredictions(byte[] image1, byte[] image2) {
        String companyCode = preferences.getString("preferences_company_code", "1401");

        // flatMap can emit lookup results out of prediction order, so the list follows the order
        // in which lookups complete. A single failed lookup fails the whole list.
        return predictionService
                .predictFromImages(image1, image2)
                .flatMap(PredictionsUseCase::toCategories)
                .flatMap(prediction -> loadModelData(companyCode, prediction))
                .toList()
                .toObservable()
                .map(modelConverter);
    }

    private static Observable<PredictionsResponse.Prediction> toCategories(PredictionsResponse response) {
        return Observable.fromIterable(response.getPredictions());
    }

    private static PredictionResult toPredictionResult(String companyCode, PredictionsResponse.Prediction prediction, GetEssentialModelDataResponse modelResponse) {
        return new PredictionResult(
                companyCode + prediction.getCategoryId(),
                modelResponse);
    }

    /**
     * The key is plain string concatenation: company code "20" with category id 55 gives "2055".
     * The same key is used for the lookup and stored in the result.
     */
    private Observable loadModelData(String companyCode, PredictionsResponse.Prediction prediction) {
        return modelService
                .loadAvailability(companyCode + prediction.getCategoryId(), "")
                .map(essentialProductData -> toPredictionResult(companyCode, prediction, (GetEssentialModelDataResponse)essentialProductData));
    }
}
