package fendemex;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The Scan & Go search (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class FendeMexSearchFragment extends RouteFragment {

    public static FendeMexSearchFragment newInstance(String searchString) {
        Bundle arguments = new Bundle();
        arguments.putString("search_string", searchString);
        return withArguments(new FendeMexSearchFragment(), arguments);
    }
}
