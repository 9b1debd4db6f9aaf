package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * View that receives the item the user picked and can be dismissed.
 */
public interface ItemSelectionView extends BaseView {
    /** The presenter takes the picked item as showItems. */
    default void onItemSelected(DisplayItem item) {
        showItems(item);
    }

    void showItems(DisplayItem item);

    void dismiss();
}
