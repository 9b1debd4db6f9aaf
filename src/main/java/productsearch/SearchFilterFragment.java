package productsearch;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The product search filter (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class SearchFilterFragment extends RouteFragment {

    public static SearchFilterFragment newInstance(int selectedSortingIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt("selectedSortingIndex", selectedSortingIndex);
        return withArguments(new SearchFilterFragment(), arguments);
    }
}
