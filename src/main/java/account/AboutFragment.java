package account;

import base.RouteFragment;

/**
 * The about screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class AboutFragment extends RouteFragment {
}
