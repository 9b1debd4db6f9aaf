/*
 * View contract for search results: items, counts, summary, details, title, errors, keyboard
 * control, clearing filters, navigation, and filter and sort choosers with typed callbacks.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;

public interface SearchResultsFragment {
    /**
     * Passed to showFilter to return a yes or no result.
     */
    public interface BooleanCallback {
        void onResult(boolean value);
    }

    /**
     * Passed to showSort to return the chosen String.
     */
    public interface StringCallback {
        void onResult(String value);
    }

    void showLoading();
    void hideLoading();
    void showNotice(String message);
    void showEmpty();
    void hideKeyboard();
    void showKeyboard();
    void showCount(String message, String quantity);
    void navigate(NavigationTarget target);
    void showError(String message);
    void showSummary(String title, String message);
    void clearFilters();
    void showDetails(String title, String message);
    void showTitle(String title);
    void showItems(List items);
    /**
     * Five String parameters share one type, so any swap still compiles, and the same order is
     * used by showSort.
     */
    void showFilter(String query, String query2, String query3, String query4, String query5, BooleanCallback callback);

    void showSort(String query, String query2, String query3, String query4, String query5, StringCallback callback);
}
