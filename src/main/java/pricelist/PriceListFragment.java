package pricelist;

import base.RouteFragment;

/**
 * The price list screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class PriceListFragment extends RouteFragment {
}
