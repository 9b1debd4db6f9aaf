package more;

import base.RouteFragment;

/**
 * The "more" screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class MoreScreenFragment extends RouteFragment {
}
