/*
 * Builds a new FilterOptionsFragment and hands it, through RouteFragment.withArguments, an
 * argument Bundle that no method here ever fills.
 */
package forms;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates FilterOptionsFragment with its (empty) arguments.
 */
public final class FilterFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public FilterOptionsFragment build() {
        return RouteFragment.withArguments(new FilterOptionsFragment(), mArguments);
    }
}
