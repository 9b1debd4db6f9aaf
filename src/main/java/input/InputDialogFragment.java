package input;

import base.RouteFragment;

/**
 * The input dialog screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class InputDialogFragment extends RouteFragment {
}
