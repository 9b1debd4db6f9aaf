package loyalty;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The loyalty programme overview (NavigationHelper route); a plain screen, see RouteFragment.
 */
public class LoyaltyOverviewFragment extends RouteFragment {

    public static LoyaltyOverviewFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new LoyaltyOverviewFragment(), arguments);
    }
}
