package info;

import base.RouteFragment;

/**
 * The info dialog screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class InfoDialogFragment extends RouteFragment {
}
