/*
 * Callbacks a category screen receives from its presenter: product info, the loading state, single
 * items, categories and sections, item details, and the empty and error states.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.CategorySectionDisplayItem;
import com.torlera.core.models.views.DisplayItem;

public interface CategoryView extends BaseView {
    void showProductInfo(String category, String manufacturer, String model, String yearOfCreation);

    void showLoading();

    void showItem(DisplayItem displayItem);

    void showCategory(CategorySectionDisplayItem.CategoryDisplayItem item);

    void showSection(CategorySectionDisplayItem item);

    void hideLoading();

    void showItemDetail(DisplayItem displayItem);

    void showEmpty();

    void showError();
}
