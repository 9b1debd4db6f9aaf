package gdpr;

import base.RouteFragment;

/**
 * The privacy (GDPR) consent screen, also shown as a dialog (NavigationHelper routes); a plain
 * screen of the values it is opened with (the version and the tools asked about), see
 * RouteFragment.
 */
public class GdprFragment extends RouteFragment {
}
