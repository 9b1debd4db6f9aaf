package ordertemplates;

import base.RouteFragment;

/**
 * The order template selection (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class OrderTemplateSelectionFragment extends RouteFragment {
}
