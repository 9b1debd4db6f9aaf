/*
 * Declares showing product info texts and a single display item, alongside the inherited presenter
 * members.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface ProductInfoView extends BasePresenter {

    void showProductInfo(String title, String description, String url, String articleNumber);

    void showItem(DisplayItem infoSource);
}
