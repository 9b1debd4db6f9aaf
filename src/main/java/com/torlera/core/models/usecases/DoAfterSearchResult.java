package com.torlera.core.models.usecases;

public class DoAfterSearchResult {
    private String searchResults;
    private String nativeSearch;
    private boolean moreFound;
    private boolean hideShowMoreLoading;

    public String getSearchResults() {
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
