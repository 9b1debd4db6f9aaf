/*
 * Declares the callbacks a search-results screen receives: showing results or no results,
 * pagination by page and result count, messages, and opening a product with its list position and
 * search type.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.AfterSearchDisplayItem;

public interface AfterSearchView extends BasePresenter {
    void showSearchResults(String searchType, String searchText);
    void showPagination(String searchType, int currentPage, int maxResults);
    void showSearchResult(AfterSearchDisplayItem.Result result);
    void openProduct(String id, String articleNumber, int position, String searchType);
    void showNoResults(AfterSearchDisplayItem.Result result);
    void showMessage(String title, String message);
}
