/*
 * Sends an image with its mask for prediction and emits the parsed predictions response.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.PredictionsResponse;

import io.reactivex.rxjava3.core.Observable;

public interface ImagePredictionService {
    Observable<PredictionsResponse> predictFromImages(byte[] imageData, byte[] imageMask);
}
