package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * baseProducts is a raw List, so its element type is not checked here.
 */
public interface ProductListView extends BaseView {
    void showProducts(String category, String manufacturer, List baseProducts, String yearOfCreation);

    void showItem(DisplayItem item);
}
