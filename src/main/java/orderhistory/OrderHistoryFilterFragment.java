package orderhistory;

import base.RouteFragment;

/**
 * The order history filter (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class OrderHistoryFilterFragment extends RouteFragment {
}
