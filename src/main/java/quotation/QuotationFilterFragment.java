package quotation;

import base.RouteFragment;

/**
 * The quotation filter (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class QuotationFilterFragment extends RouteFragment {
}
