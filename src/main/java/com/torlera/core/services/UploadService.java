package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Files attached to a cart.
 */
public interface UploadService {
    Observable getUploadedFiles(String cartId, String type);
    Observable uploadFiles(String cartId, String type, List paths);
    Observable removeFile(String cartId, String type, String fileName);
}
