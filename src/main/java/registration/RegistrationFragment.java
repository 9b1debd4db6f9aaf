package registration;

import base.RouteFragment;

/**
 * The registration screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class RegistrationFragment extends RouteFragment {
}
