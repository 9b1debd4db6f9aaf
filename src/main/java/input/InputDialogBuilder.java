/*
 * Collects a title and message under the keys "title" and "message", then builds an
 * InputDialogFragment that holds them as its arguments.
 */
package input;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates InputDialogFragment with the values set here as its arguments.
 */
public final class InputDialogBuilder {

    private final Bundle mArguments = new Bundle();

    public InputDialogBuilder setTitle(String title) {
        mArguments.putString("title", title);
        return this;
    }

    public InputDialogBuilder setMessage(String message) {
        mArguments.putString("message", message);
        return this;
    }

    public InputDialogFragment build() {
        // Builds share one Bundle, so later setters change earlier fragments' arguments too.
        return RouteFragment.withArguments(new InputDialogFragment(), mArguments);
    }
}
