package ordertemplates;

import base.RouteFragment;

/**
 * The order templates list screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class OrderTemplateListFragment extends RouteFragment {
}
