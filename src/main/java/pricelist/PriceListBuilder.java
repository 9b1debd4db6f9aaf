/*
 * Builds a PriceListFragment, attaching an argument Bundle that nothing fills through
 * RouteFragment.withArguments.
 */
package pricelist;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates PriceListFragment with its (empty) arguments.
 */
public final class PriceListBuilder {

    private final Bundle mArguments = new Bundle();

    public PriceListFragment build() {
        return RouteFragment.withArguments(new PriceListFragment(), mArguments);
    }
}
