package orderhistory;

import base.RouteFragment;

/**
 * The order history search (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class OrderHistorySearchFragment extends RouteFragment {
}
