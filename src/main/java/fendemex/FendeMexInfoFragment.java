package fendemex;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The Scan & Go info screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class FendeMexInfoFragment extends RouteFragment {

    public static FendeMexInfoFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new FendeMexInfoFragment(), arguments);
    }
}
