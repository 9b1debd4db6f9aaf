/*
 * Extends BasePresenter with six callbacks that show search filters, a count, a position, an
 * item's detail or accessories, and an empty state.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface ItemListView extends BasePresenter {
    void showSearchFilters(String title, String text, String[] filters);
    void showCount(int recommendationsCount);
    void showPosition(int position);
    void showItemDetail(DisplayItem item);
    void showItemAccessories(DisplayItem item);
    void showEmptyState();
}
