package empty;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The empty state screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class EmptyStateFragment extends RouteFragment {

    public static EmptyStateFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new EmptyStateFragment(), arguments);
    }
}
