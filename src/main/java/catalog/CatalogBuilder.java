/*
 * Builds a CatalogFragment by passing a new instance and this builder's bundle, which nothing
 * fills, to RouteFragment.withArguments.
 */
package catalog;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates CatalogFragment with its (empty) arguments.
 */
public final class CatalogBuilder {

    private final Bundle mArguments = new Bundle();

    public CatalogFragment build() {
        return RouteFragment.withArguments(new CatalogFragment(), mArguments);
    }
}
