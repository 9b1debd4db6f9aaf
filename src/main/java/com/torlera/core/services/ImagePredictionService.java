package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The implementation uploads both arrays as JPEG form parts.
 */
public interface ImagePredictionService {
    Observable predictFromImages(byte[] imageData, byte[] imageMask);
}
