package basket;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The basket screen (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class BasketFragment extends RouteFragment {

    public static BasketFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new BasketFragment(), arguments);
    }
}
