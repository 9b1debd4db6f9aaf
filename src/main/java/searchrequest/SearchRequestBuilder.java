package searchrequest;

import app.search.SearchFragment;

import base.BaseFragment;

/**
 * The search screen opened with a term already entered.
 */
public class SearchRequestBuilder {

    private String searchTerm;

    public SearchRequestBuilder setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public BaseFragment build() {
        return SearchFragment.newInstance(searchTerm, null);
    }
}
