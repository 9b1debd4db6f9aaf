/*
 * Declares the display calls for a branch selection screen: single items and branches, a title,
 * messages, loading state and an empty state.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;

public interface BranchSelectionView extends BasePresenter {

    void showItem(DisplayItem item);

    void showLoading();

    void hideLoading();

    void showBranch(BranchDisplayItem branch);

    void showTitle(String title);

    void showMessage(String message);

    void showEmpty();
}
