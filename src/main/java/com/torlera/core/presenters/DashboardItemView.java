/*
 * Presenter contract for a dashboard item: show a loading state, then the item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface DashboardItemView extends BasePresenter {
    void showLoading();
    void showItem(DisplayItem item);
}
