package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's favourite products.
 */
public interface FavoritesRepository {
    Observable getFavorites();
    Observable addFavorite(String productNumber);
    Observable removeFavorite(String favoriteId);
    Observable findFavorite(String favoriteId);
    Observable isFavorite(String modelNumber, String productNumber);
}
