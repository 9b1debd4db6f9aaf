/*
 * Builds a ProductSearchFragment, attaching an argument Bundle that nothing fills through
 * RouteFragment.withArguments.
 */
package productsearch;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates the product search screen (ProductSearchFragment).
 */
public final class ProductSearchBuilder {

    private final Bundle mArguments = new Bundle();

    public ProductSearchFragment build() {
        return RouteFragment.withArguments(new ProductSearchFragment(), mArguments);
    }
}
