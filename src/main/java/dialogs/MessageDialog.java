/*
 * Wraps the MaterialDialog builder in a narrower builder that exposes only the title, content,
 * cancel behaviour and positive-button text. Each setter forwards to the wrapped builder and
 * returns this for chaining, and build returns the configured dialog without showing it.
 */
package dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A message with one button that closes it.
 */
public final class MessageDialog {

    /**
     * Private, so the outer class is never instantiated and only groups Builder.
     */
    private MessageDialog() {
    }

    public static class Builder {

        private final MaterialDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new MaterialDialog.Builder(activity);
        }

        public Builder title(CharSequence title) {
            builder.title(title);
            return this;
        }

        public Builder content(CharSequence content) {
            builder.content(content);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            builder.canceledOnTouchOutside(canceledOnTouchOutside);
            return this;
        }

        public Builder positiveText(CharSequence text) {
            builder.positiveText(text);
            return this;
        }

        public MaterialDialog build() {
            return builder.build();
        }
    }
}
