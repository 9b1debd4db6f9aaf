/*
 * Builds a ReportFragment through RouteFragment.withArguments with a Bundle that no setter fills.
 */
package applicationworld;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates ReportFragment with its (empty) arguments.
 */
public final class ReportBuilder {

    private final Bundle mArguments = new Bundle();

    public ReportFragment build() {
        return RouteFragment.withArguments(new ReportFragment(), mArguments);
    }
}
