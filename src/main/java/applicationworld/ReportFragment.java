package applicationworld;

import base.RouteFragment;

/**
 * The report screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class ReportFragment extends RouteFragment {
}
