package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

/**
 * View that renders a single display item.
 */
public interface DisplayItemView2 extends BaseView {
    /**
     * Show a {@link DisplayItem}.
     *
     * @param displayItem the item to show
     */
    void showDisplayItem(DisplayItem displayItem);
}
