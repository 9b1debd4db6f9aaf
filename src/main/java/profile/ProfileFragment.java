package profile;

import android.os.Bundle;
import base.RouteFragment;

/**
 * The profile screen of a user (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class ProfileFragment extends RouteFragment {

    public static ProfileFragment newInstance(String userId) {
        Bundle arguments = new Bundle();
        arguments.putString("user_id", userId);
        return withArguments(new ProfileFragment(), arguments);
    }
}
