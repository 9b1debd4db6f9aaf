package start;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The start screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class StartFragment extends RouteFragment {

    public static StartFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new StartFragment(), arguments);
    }
}
