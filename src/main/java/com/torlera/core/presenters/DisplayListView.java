/*
 * Declares how a list presenter shows either one display item or a list of them along with a
 * message.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

public interface DisplayListView extends BasePresenter
{
	void showItem(DisplayItem item);
    void showItems(List<DisplayItem> items, String message);
}
