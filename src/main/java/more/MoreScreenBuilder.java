/*
 * Builds MoreScreenFragment with an empty Bundle as its arguments; no setters exist.
 */
package more;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates MoreScreenFragment with its (empty) arguments.
 */
public final class MoreScreenBuilder {

    private final Bundle mArguments = new Bundle();

    public MoreScreenFragment build() {
        return RouteFragment.withArguments(new MoreScreenFragment(), mArguments);
    }
}
