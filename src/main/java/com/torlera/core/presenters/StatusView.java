/*
 * Screen callbacks for showing and hiding loading, setting it by a flag, and showing an item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface StatusView extends BaseView {
    void showLoading();

    void showItem(DisplayItem item);

    void hideLoading();

    void setLoading(boolean loading);
}
