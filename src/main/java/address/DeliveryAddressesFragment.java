package address;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The customer's delivery addresses, to pick the one the order goes to
 * (NavigationHelper.showDeliveryAddresses); a plain screen, see RouteFragment.
 */
public class DeliveryAddressesFragment extends RouteFragment {

    public static DeliveryAddressesFragment newInstance() {
        return withArguments(new DeliveryAddressesFragment(), new Bundle());
    }
}
