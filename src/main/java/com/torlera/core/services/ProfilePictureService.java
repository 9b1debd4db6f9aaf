/*
 * Declares reading, uploading and removing the user's profile picture, which passes as a Base64
 * string both ways.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.FileUploadResponse;
import com.torlera.core.models.services.RemoveProfilePictureResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's profile picture.
 */
public interface ProfilePictureService {
    Observable<String> getProfilePicture();
    Observable<FileUploadResponse> upload(String base64Image);
    Observable<RemoveProfilePictureResponse> remove();
}
