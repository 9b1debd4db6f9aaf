/*
 * Builds a CategoryFragment by passing a new instance and this builder's bundle, which nothing
 * fills, to RouteFragment.withArguments.
 */
package categories;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates CategoryFragment with its (empty) arguments.
 */
public final class CategoryFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public CategoryFragment build() {
        return RouteFragment.withArguments(new CategoryFragment(), mArguments);
    }
}
