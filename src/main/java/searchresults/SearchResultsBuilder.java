package searchresults;

import app.search.SearchResultsFragment;

/**
 * Creates the search results screen of the current search (no term or catalogue given).
 */
public final class SearchResultsBuilder {

    public SearchResultsFragment build() {
        return SearchResultsFragment.newInstance(null, null);
    }
}
