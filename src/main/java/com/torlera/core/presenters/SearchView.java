/*
 * Declares the search presenter's calls and uses default methods to map the names the search
 * screen calls onto them, so an implementation only supplies the abstract methods. Most defaults
 * forward one to one. start(SearchChangeEvent) runs start() and then applies the event at once
 * through showSearchChangeNow. changeQuery wraps its three strings in a SearchChangeEvent for
 * showSearchChange.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;

public interface SearchView extends BasePresenter
{
	void showSearchChange(SearchChangeEvent searchChangeEvent);

	void showSearchPair(String label, String value);

	void showSearchChangeNow(SearchChangeEvent searchChangeEvent);

	void clearSubtitle();

	void clearSearch();

	void addProductNumberToCart(String productNumber);

	/**
	 * Callback that receives the packaging size picked from a list.
	 */
	interface PackagingSizeListener
	{
		void onPackagingSizeSelected(PackagingSizeDisplayItem selectedPackagingSize);
	}

	void showSuggestion(SearchSuggestionDisplayItem item);

	void showScanResult(String ean, String checkDigit, String type);

	// The names the search screen calls these by.

	/**
	 * The screen's arguments are shown by then; start() sets the screen up.
	 */
	default void initialize() {
	}

	default void start(SearchChangeEvent searchChangeEvent) {
		start();
		showSearchChangeNow(searchChangeEvent);
	}

	/**
	 * Ends in BasePresenter's destroy, with nothing added.
	 */
	default void detach() {
		destroy();
	}

	default void onSearchChanged(SearchChangeEvent searchChangeEvent) {
		showSearchChange(searchChangeEvent);
	}

	default void changeQuery(String query, String catalogId, String defaultCatalogId) {
		showSearchChange(new SearchChangeEvent(query, catalogId, defaultCatalogId));
	}

	default void onSearch(String searchTerm, String catalogId) {
		showSearchPair(searchTerm, catalogId);
	}

	default void selectSuggestion(SearchSuggestionDisplayItem item) {
		showSuggestion(item);
	}

	default void submitSearch(String productNumber) {
		addProductNumberToCart(productNumber);
	}

	default void onClearClicked() {
		clearSubtitle();
	}

	/**
	 * The host takes the search over for scanning (the view's clear()).
	 */
	default void onScanClicked() {
		clearSearch();
	}
}
