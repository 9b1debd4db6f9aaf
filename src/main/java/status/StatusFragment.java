package status;

import base.RouteFragment;

/**
 * The status screen of a retailer (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class StatusFragment extends RouteFragment {
}
