package catalog;

import base.RouteFragment;

/**
 * The catalogue screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class CatalogFragment extends RouteFragment {
}
