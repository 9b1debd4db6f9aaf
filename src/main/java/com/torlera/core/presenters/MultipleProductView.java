/*
 * View contract for a list of product items: it shows the whole list and asks to rescan one item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.MultipleProductDisplayItem;

import java.util.List;

public interface MultipleProductView extends BaseView {

    void rescanItem(MultipleProductDisplayItem item);

    void showProducts(List<MultipleProductDisplayItem> items);
}
