package fendemex;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The branch (plant) search of a retailer (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class PlantSearchFragment extends RouteFragment {

    public static PlantSearchFragment newInstance(String retailerKey) {
        Bundle arguments = new Bundle();
        arguments.putString("retailer_key", retailerKey);
        return withArguments(new PlantSearchFragment(), arguments);
    }
}
