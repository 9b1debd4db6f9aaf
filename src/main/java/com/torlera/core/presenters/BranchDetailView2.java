/*
 * Extends BasePresenter to hide loading and show a single display item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface BranchDetailView2 extends BasePresenter {
    void hideLoading();

    void showItem(DisplayItem displayItem);
}
