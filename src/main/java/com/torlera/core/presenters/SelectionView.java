/*
 * Declares loading the last viewed entries and showing a selected display item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;

public interface SelectionView extends BasePresenter
{
	void loadLastViewed();
	void showSelected(DisplayItem selectedItem);
}
