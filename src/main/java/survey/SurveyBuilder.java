/*
 * Each build() hands a new SurveyFragment and this builder's one Bundle, which nothing here fills,
 * to RouteFragment.withArguments.
 */
package survey;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates SurveyFragment with its (empty) arguments.
 */
public final class SurveyBuilder {

    private final Bundle mArguments = new Bundle();

    public SurveyFragment build() {
        return RouteFragment.withArguments(new SurveyFragment(), mArguments);
    }
}
