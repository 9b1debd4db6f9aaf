/*
 * Contract for listing, uploading and removing the files attached to a cart. Each call is scoped
 * by a cart id and a type string, and each answers through an Observable rather than returning a
 * value directly.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetUploadedFilesResponse;
import com.torlera.core.models.services.RemoveUploadedFileResponse;
import com.torlera.core.models.services.UploadFilesResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * Files attached to a cart.
 */
public interface UploadService {
    Observable<GetUploadedFilesResponse> getUploadedFiles(String cartId, String type);
    Observable<UploadFilesResponse> uploadFiles(String cartId, String type, Map paths);
    Observable<RemoveUploadedFileResponse> removeFile(String cartId, String type, String fileName);
}
