package com.torlera.core.services;

import dd.c_2;

/**
 * The implementation uploads both arrays as JPEG form parts.
 */
public interface ImagePredictionService {
    c_2 predictFromImages(byte[] imageData, byte[] imageMask);
}
