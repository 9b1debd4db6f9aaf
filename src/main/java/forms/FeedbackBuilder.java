/*
 * Gathers an optional form key and email address into one argument Bundle through chainable
 * setters, then passes that Bundle to a new FeedbackFormFragment through
 * RouteFragment.withArguments when build is called.
 */
package forms;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates FeedbackFormFragment with the values set here as its arguments.
 */
public final class FeedbackBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * Returns this so that calls can be chained; calling it again replaces the earlier form key.
     */
    public FeedbackBuilder setFormKey(String formKey) {
        mArguments.putString("form_key", formKey);
        return this;
    }

    public FeedbackBuilder setEmailAddress(String emailAddress) {
        mArguments.putString("email_address", emailAddress);
        return this;
    }

    public FeedbackFormFragment build() {
        return RouteFragment.withArguments(new FeedbackFormFragment(), mArguments);
    }
}
