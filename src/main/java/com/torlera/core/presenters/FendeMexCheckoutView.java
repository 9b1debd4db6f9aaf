/*
 * Declares the calls a checkout presenter takes from its screen. These cover selecting items with
 * a barcode value; showing counts, label and value pairs, messages, errors and empty states;
 * refreshing; opening and loading by catalog id; and dismissing.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FendeMexCheckoutItem;

public interface FendeMexCheckoutView extends BasePresenter
{
	void selectItem(DisplayItem displayItem, String barcodeValue);

	void showError(String errorMessage);

	void showCount(String countText);

	void showPair(String label, String value);

	void refresh();

	void showMessage(String nextSegment);

	void showEmpty();

    void showItem(FendeMexCheckoutItem itemDisplayItem);

    void open(String catalogId);

    void loadItems(String catalogId);

    void dismiss();

    void onItemSelected(DisplayItem item, String subtitle);
}
