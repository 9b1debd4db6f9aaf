/*
 * Nothing in this builder puts a value into the bundle that it hands to
 * RouteFragment.withArguments along with a new GloveResultFragment.
 */
package gloveresult;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates GloveResultFragment with its (empty) arguments.
 */
public final class GloveResultBuilder {

    private final Bundle mArguments = new Bundle();

    public GloveResultFragment build() {
        return RouteFragment.withArguments(new GloveResultFragment(), mArguments);
    }
}
