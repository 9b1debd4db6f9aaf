/*
 * Makes a ShopFragment through RouteFragment.withArguments with a Bundle that no setter ever
 * fills, so the Bundle stays empty.
 */
package shop;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates ShopFragment with its (empty) arguments.
 */
public final class ShopFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public ShopFragment build() {
        return RouteFragment.withArguments(new ShopFragment(), mArguments);
    }
}
