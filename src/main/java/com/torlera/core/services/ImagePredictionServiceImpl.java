/*
 * Uploads an image and its mask as a multipart form to the prediction endpoint and returns the
 * parsed predictions as an Observable. The form carries the current user's customer and user IDs
 * and a client name built from the stored company code.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.FormDataRequest;
import com.torlera.core.models.services.PredictionsResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ImagePredictionServiceImpl implements ImagePredictionService {

    private final PreferencesStore preferences;
    private final LoginService userService;
    private final RemoteClient remoteClient;

    public ImagePredictionServiceImpl(PreferencesStore preferences,LoginService userService,RemoteClient remoteClient) {

        this.preferences = preferences;
        this.userService = userService;
        this.remoteClient = remoteClient;

    }

    @Override
    public Observable<PredictionsResponse> predictFromImages(byte[] imageData, byte[] imageMask) {
        // Needs a current login with a user; both IDs are read from it on every call.
        String customerId = userService.getCurrentLogin().getUser().getCustomerID();
        String userId = userService.getCurrentLogin().getUser().getUserID();
        String companyCode = preferences.getString("preferences_company_code", "1401");

        Map parameters = new HashMap();
        parameters.put("customerId", customerId);
        parameters.put("userId", userId);
        // The client name is the stored company code with "App" appended, so a code of "X" gives
        // "XApp".
        parameters.put("clientApplication", companyCode + "App");

        // The image goes in part img1 and the mask in part img2, both sent as JPEG, in that order
        // in the file list.
        FormDataRequest.File img1File = new FormDataRequest.File("img1", "img1.jpg", imageData, "image/jpeg");
        FormDataRequest.File maskFile = new FormDataRequest.File("img2", "img2.jpg", imageMask, "image/jpeg");

        FormDataRequest formDataRequest = new FormDataRequest();
        formDataRequest.setParameters(parameters);
        formDataRequest.setFiles(Arrays.asList(img1File, maskFile));

        return remoteClient.upload((new Request(PredictionsResponse.class))
                .setUrl("https://{domainMOBAI}/api/cva/predictions")
                .setRequestBody(formDataRequest));

    }




}
