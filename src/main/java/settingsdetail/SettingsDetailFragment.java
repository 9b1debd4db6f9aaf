package settingsdetail;

import base.RouteFragment;

/**
 * The settings detail list (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class SettingsDetailFragment extends RouteFragment {
}
