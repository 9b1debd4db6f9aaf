/*
 * Builds a new FeedbackFragment and hands it, through RouteFragment.withArguments, an argument
 * Bundle that nothing here ever fills.
 */
package feedback;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates FeedbackFragment with its (empty) arguments.
 */
public final class FeedbackFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    public FeedbackFragment build() {
        return RouteFragment.withArguments(new FeedbackFragment(), mArguments);
    }
}
