package basket;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The notes screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class NotesFragment extends RouteFragment {

    public static NotesFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new NotesFragment(), arguments);
    }
}
