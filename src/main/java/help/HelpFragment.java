package help;

import base.RouteFragment;

/**
 * The help screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class HelpFragment extends RouteFragment {
}
