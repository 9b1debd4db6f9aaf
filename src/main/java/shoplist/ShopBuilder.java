/*
 * Makes a ShopListFragment through RouteFragment.withArguments; nothing ever adds to the Bundle,
 * so the fragment receives it empty.
 */
package shoplist;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates ShopListFragment with its (empty) arguments.
 */
public final class ShopBuilder {

    private final Bundle mArguments = new Bundle();

    public ShopListFragment build() {
        return RouteFragment.withArguments(new ShopListFragment(), mArguments);
    }
}
