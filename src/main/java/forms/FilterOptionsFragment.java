package forms;

import base.RouteFragment;

/**
 * The filter options screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class FilterOptionsFragment extends RouteFragment {
}
