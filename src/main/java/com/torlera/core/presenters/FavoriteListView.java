/*
 * Declares the screen callbacks for a favorites list: editing, opening and removing a favorite,
 * showing the title, and showing an error text.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.FavoriteDisplayItem;

public interface FavoriteListView extends BasePresenter {
    void showFavoriteEdit(FavoriteDisplayItem favorite);
    void openFavorite(FavoriteDisplayItem favorite);
    void removeFavorite(FavoriteDisplayItem favorite);
    void showScreenTitle();
    void showError(String error);
}
