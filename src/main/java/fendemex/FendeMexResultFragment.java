package fendemex;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The Scan & Go result screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class FendeMexResultFragment extends RouteFragment {

    public static FendeMexResultFragment newInstance(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        return withArguments(new FendeMexResultFragment(), arguments);
    }
}
