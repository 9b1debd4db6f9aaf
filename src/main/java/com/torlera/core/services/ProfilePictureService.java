package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's profile picture.
 */
public interface ProfilePictureService {
    Observable getProfilePicture();
    Observable upload(String base64Image);
    Observable remove();
}
