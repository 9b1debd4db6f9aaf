package shoplist;

import base.RouteFragment;

/**
 * The shop list screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class ShopListFragment extends RouteFragment {
}
