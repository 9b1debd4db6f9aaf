package com.torlera.core.presenters;

import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;

/**
 * Callbacks for the search screen, together with the methods inherited from BasePresenter.
 */
public interface SearchView extends BasePresenter
{
	void showSearchChange(SearchChangeEvent searchChangeEvent);

	void showSearchPair(String label, String value);

	void showSearchChangeNow(SearchChangeEvent searchChangeEvent);

	void initialize();

	void reset();

	/**
	 * This is a nested callback type, so implementers of SearchView need not provide it.
	 */
	interface PackagingSizeListener
	{
		void onPackagingSizeSelected(PackagingSizeDisplayItem selectedPackagingSize);
	}

	void showSuggestion(SearchSuggestionDisplayItem item);

	void showScanResult(String ean, String checkDigit, String type);

	void confirm();

	void selectSku(String skuNumber);
}
