/*
 * Maps each picture operation onto one request below the shared web-service base URL, all through
 * send. Only the read unpacks its answer; the other two return the parsed response objects.
 */
package com.torlera.core.services;

import com.google.gson.JsonObject;
import com.torlera.core.models.services.FileUploadResponse;
import com.torlera.core.models.services.RemoveProfilePictureResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's profile picture, kept by the shop backend as Base64.
 */
public class ProfilePictureServiceImpl implements ProfilePictureService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public ProfilePictureServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    /**
     * The picture as Base64, empty when there is none.
     */
    @Override
    public Observable getProfilePicture() {
        // The answer is parsed as a plain JsonObject, then reduced to its "image" string.
        return send(JsonObject.class, "profile/picture", null)
                .map(response -> ((JsonObject) response).get("image").getAsString());
    }

    @Override
    public Observable upload(String base64Image) {
        return send(FileUploadResponse.class, "profile/picture/upload", new RemoteClient.Body().put("image", base64Image));
    }

    @Override
    public Observable remove() {
        return send(RemoveProfilePictureResponse.class, "profile/picture/remove", null);
    }
}
