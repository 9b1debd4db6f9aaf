package search;

import androidx.fragment.app.Fragment;

import app.search.SearchFragment;

/**
 * The root of the search tab: the search screen with no term and the default catalogue.
 */
public class SearchFragmentFactory {

    public Fragment create() {
        return SearchFragment.newInstance(null, null);
    }
}
