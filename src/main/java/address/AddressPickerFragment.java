package address;

import base.RouteFragment;

/**
 * The address picker (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class AddressPickerFragment extends RouteFragment {
}
