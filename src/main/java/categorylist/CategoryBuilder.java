/*
 * Builds a CategoryListFragment by passing a new instance and this builder's bundle, which nothing
 * fills, to RouteFragment.withArguments.
 */
package categorylist;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates CategoryListFragment with its (empty) arguments.
 */
public final class CategoryBuilder {

    private final Bundle mArguments = new Bundle();

    public CategoryListFragment build() {
        return RouteFragment.withArguments(new CategoryListFragment(), mArguments);
    }
}
