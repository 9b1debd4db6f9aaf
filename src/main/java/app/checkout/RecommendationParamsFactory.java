/*
 * Builds recommendation request parameters: the RECOUSER and RECODIVISION view types get a single
 * userId parameter made from the stored customer id, and any other view type gets the given
 * parameters converted.
 */
package app.checkout;

import app.common.CustomerIds;
import platform.PreferencesStore;

import com.torlera.core.helpers.converters.ParameterConverter;
import com.torlera.core.models.presenters.RecommendationParameter;

import java.util.ArrayList;
import java.util.List;

public class RecommendationParamsFactory {

    private final PreferencesStore preferences;
    private final ParameterConverter parameterConverter;

    public RecommendationParamsFactory(PreferencesStore preferences, ParameterConverter parameterConverter) {
        this.preferences = preferences;
        this.parameterConverter = parameterConverter;
    }

    public List buildRecommendationParams(String viewType, List params) {
        List recommendationParams = new ArrayList();
        if ("RECOUSER".equals(viewType) || "RECODIVISION".equals(viewType)) {
            final String customerId;
            // An empty string is used when no customer id is stored, and it still goes through
            // CustomerIds.toUserId.
            customerId = preferences.getString("preferences_customer_id", "");
            final RecommendationParameter userId = new RecommendationParameter();
            userId.setName("userId");
            userId.setValue(CustomerIds.toUserId(customerId));
            recommendationParams.add(userId);
        } else {
            // The converter's list replaces the new empty list, so the returned list never also
            // holds a userId parameter.
            recommendationParams = parameterConverter.convert(params);
        }

        return recommendationParams;
    }
}
