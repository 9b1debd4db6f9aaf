package app.presenter;

import common.AccessoryCallback;
import common.NavigationTarget;

import com.torlera.core.presenters.SearchView;

import java.util.List;

/**
 * Screen contract for search results, suggestions and paging.
 */
public interface SearchResultView extends BaseView {

    void showSuggestion(String primaryText, String secondaryText);

    void showSearchProduct(NavigationTarget target);

    /**
     * Adds to the current results; showResults replaces them.
     */
    void appendResults(List products);

    void showRange(String start, String end);

    void showCode(String query);

    void showSearchTerm(String term);

    void showSearchMessage(String message);

    void showSearchEmpty();

    void clearResults();

    void hideSearchLoading();

    void showResults(List products);

    void showHint(String hint);

    void showOptions(List code, AccessoryCallback accessoryCallback);

    /**
     * The listener type belongs to SearchView and is passed through with the filtered items.
     */
    void showFilteredResults(String queryString, List items, SearchView.PackagingSizeListener callback);
}
