/*
 * Declares loading the favourites, adding one by product number, removing one by favourite id, and
 * checking a model and product pair. Each call returns an observable of its response type.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.AddFavoriteResponse;
import com.torlera.core.models.services.GetFavoritesResponse;
import com.torlera.core.models.services.IsFavoriteResponse;
import com.torlera.core.models.services.RemoveFavoritesResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's favourite products.
 */
public interface FavoritesRepository {
    Observable<GetFavoritesResponse> getFavorites();
    Observable<AddFavoriteResponse> addFavorite(String productNumber);
    Observable<RemoveFavoritesResponse> removeFavorite(String favoriteId);
    Observable<IsFavoriteResponse> isFavorite(String modelNumber, String productNumber);
}
