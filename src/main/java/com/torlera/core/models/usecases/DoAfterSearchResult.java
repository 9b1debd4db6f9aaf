/*
 * Holds the rows from a search, the native search string and whether more results exist.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.AfterSearchDisplayItem;

import java.util.List;

public class DoAfterSearchResult {
    private List<AfterSearchDisplayItem> searchResults;
    private String nativeSearch;
    private boolean moreFound;
    private boolean hideShowMoreLoading;

    public DoAfterSearchResult(List<AfterSearchDisplayItem> searchResults, String nativeSearch, boolean moreFound) {
        this.searchResults = searchResults;
        this.nativeSearch = nativeSearch;
        this.moreFound = moreFound;
        // Derived rather than passed in: it is always the inverse of moreFound, so moreFound true
        // gives false and moreFound false gives true.
        this.hideShowMoreLoading = !moreFound;
    }

    public List<AfterSearchDisplayItem> getSearchResults() {
        return searchResults;
    }

    public String getNativeSearch() {
        return nativeSearch;
    }

    public boolean isMoreFound() {
        return moreFound;
    }

    public boolean isHideShowMoreLoading() {
        return hideShowMoreLoading;
    }
}
