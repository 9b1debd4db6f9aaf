/*
 * Requests the card JSON from the backend and emits the bytes decoded from its image field.
 */
package com.torlera.core.services;

import com.google.gson.JsonObject;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.Base64;

/**
 * The user's customer card as a PNG image, made by the shop backend.
 */
public class CustomerCardServiceImpl implements CustomerCardService {

    private final RemoteClient remoteClient;

    public CustomerCardServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable generateCard() {
        // The image field must hold standard Base64; a malformed value makes the decoder throw,
        // which the observable emits as an error.
        return remoteClient.request(new Request(JsonObject.class).setUrl("https://{domainWS}/ws/customercard"))
                .map(response -> Base64.getDecoder().decode(((JsonObject) response).get("image").getAsString()));
    }
}
