package categories;

import base.RouteFragment;

/**
 * The categories screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class CategoryFragment extends RouteFragment {
}
