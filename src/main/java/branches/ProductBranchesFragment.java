package branches;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The branches that have a product, for a way of fulfilment (NavigationHelper.openBranch); a plain
 * screen of the values it is opened with, see RouteFragment.
 */
public class ProductBranchesFragment extends RouteFragment {

    public static ProductBranchesFragment newInstance(Branch2 fulfilment, String productNumber) {
        Bundle arguments = new Bundle();
        arguments.putString("product_number", productNumber);
        arguments.putString("fulfilment", fulfilment != null ? fulfilment.name() : null);
        return withArguments(new ProductBranchesFragment(), arguments);
    }
}
