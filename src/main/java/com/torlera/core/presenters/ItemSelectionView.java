package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * View that receives the item the user picked and can be dismissed.
 */
public interface ItemSelectionView extends BaseView {
    void onItemSelected(DisplayItem item);

    void dismiss();
}
