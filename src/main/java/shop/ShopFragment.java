package shop;

import base.RouteFragment;

/**
 * The shop screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class ShopFragment extends RouteFragment {
}
