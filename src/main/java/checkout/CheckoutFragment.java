package checkout;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The checkout of the cart (NavigationHelper.showCheckout); a plain screen, see RouteFragment.
 */
public class CheckoutFragment extends RouteFragment {

    public static CheckoutFragment newInstance() {
        return withArguments(new CheckoutFragment(), new Bundle());
    }
}
