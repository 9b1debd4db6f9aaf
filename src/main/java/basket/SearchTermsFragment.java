package basket;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;

/**
 * The search terms screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class SearchTermsFragment extends RouteFragment {

    public static SearchTermsFragment newInstance(String searchString, List searchTerms) {
        Bundle arguments = new Bundle();
        arguments.putString("search_string", searchString);
        arguments.putSerializable("search_terms", new ArrayList<>(searchTerms));
        return withArguments(new SearchTermsFragment(), arguments);
    }
}
