/*
 * Builds a RegistrationFragment whose arguments are an empty bundle, as the class has no setter to
 * fill it.
 */
package registration;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates RegistrationFragment with its (empty) arguments.
 */
public final class RegistrationBuilder {

    private final Bundle mArguments = new Bundle();

    public RegistrationFragment build() {
        return RouteFragment.withArguments(new RegistrationFragment(), mArguments);
    }
}
