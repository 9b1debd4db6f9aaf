package productsearch;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The product search filter (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class SearchFilterFragment extends RouteFragment {

    public static SearchFilterFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new SearchFilterFragment(), arguments);
    }
}
