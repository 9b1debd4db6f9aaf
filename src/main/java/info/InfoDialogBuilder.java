/*
 * Collects a title and body text under the keys "title" and "body_text", then builds an
 * InfoDialogFragment that holds them as its arguments.
 */
package info;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates InfoDialogFragment with the values set here as its arguments.
 */
public final class InfoDialogBuilder {

    private final Bundle mArguments = new Bundle();

    public InfoDialogBuilder setTitle(String title) {
        mArguments.putString("title", title);
        return this;
    }

    public InfoDialogBuilder setBodyText(String bodyText) {
        mArguments.putString("body_text", bodyText);
        return this;
    }

    public InfoDialogFragment build() {
        // Every build call hands over the same Bundle, so values set later also reach fragments
        // built earlier.
        return RouteFragment.withArguments(new InfoDialogFragment(), mArguments);
    }
}
