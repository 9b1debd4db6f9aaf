package categorylist;

import base.RouteFragment;

/**
 * The category list screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class CategoryListFragment extends RouteFragment {
}
