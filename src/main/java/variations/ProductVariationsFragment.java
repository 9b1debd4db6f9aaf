package variations;

import android.os.Bundle;
import base.RouteFragment;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import java.util.HashMap;

/**
 * The product variations screen (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class ProductVariationsFragment extends RouteFragment {

    public static ProductVariationsFragment newInstance(ProductVariationsNavigationParams params) {
        Bundle arguments = new Bundle();
        arguments.putString("catalog_id", params.getCatalogId());
        arguments.putString("category_id", params.getCategoryId());
        arguments.putSerializable("filter_map", new HashMap<>(params.getFilterMap()));
        arguments.putBoolean("hide_filters", params.isHideFilters());
        return withArguments(new ProductVariationsFragment(), arguments);
    }
}
