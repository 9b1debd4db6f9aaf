/*
 * Builds an AboutFragment by handing RouteFragment.withArguments a Bundle that nothing fills.
 */
package account;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates AboutFragment with its (empty) arguments.
 */
public final class AboutFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public AboutFragment build() {
        // Each builder owns one Bundle, so repeated build calls pass that same instance.
        return RouteFragment.withArguments(new AboutFragment(), mArguments);
    }
}
