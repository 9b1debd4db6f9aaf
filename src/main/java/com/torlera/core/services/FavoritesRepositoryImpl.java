/*
 * Maps each favourites operation onto a request to a path under one base URL, sent through the
 * shared send helper with a typed response class. The backend's answer is emitted as is, and no
 * local state is kept.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.AddFavoriteResponse;
import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.services.IsFavoriteResponse;
import com.torlera.core.models.services.RemoveFavoritesResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;

/**
 * The user's favourite products, kept by the shop backend.
 */
public class FavoritesRepositoryImpl implements FavoritesRepository {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public FavoritesRepositoryImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * Builds the full URL by appending the path, so "favorites/add" gives the base followed by
     * favorites/add. The body may be null, as it is for loading the list.
     */
    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getFavorites() {
        return send(GetFavoritesResponse.class, "favorites", null);
    }

    @Override
    public Observable addFavorite(String productNumber) {
        return send(AddFavoriteResponse.class, "favorites/add", new RemoteClient.Body().put("productNumber", productNumber));
    }

    @Override
    public Observable removeFavorite(String favoriteId) {
        // The backend takes a list of ids, so the single id is wrapped in a one-element list.
        return send(RemoveFavoritesResponse.class, "favorites/remove", new RemoteClient.Body().put("ids", Collections.singletonList(favoriteId)));
    }

    @Override
    public Observable isFavorite(String modelNumber, String productNumber) {
        return send(IsFavoriteResponse.class, "favorites/contains", new RemoteClient.Body().put("modelNumber", modelNumber)
                .put("productNumber", productNumber));
    }
}
