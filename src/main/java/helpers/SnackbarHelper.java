package helpers;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** The screens' snackbars. */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /** duration is a Snackbar length: LENGTH_SHORT (-1), LENGTH_LONG (0) or LENGTH_INDEFINITE (-2). */
    public static void show(View view, String message, int duration) {
        show(view, message, duration, null, null, null);
    }

    /** The snackbar shows above anchor where one is given. */
    public static void show(View view, String message, int duration, View anchor) {
        show(view, message, duration, anchor, null, null);
    }

    /** With an action button where actionText and action are given. */
    public static void show(View view, String message, int duration, View anchor, String actionText,
                            View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        if (anchor != null) {
            snackbar.setAnchorView(anchor);
        }
        if (actionText != null && action != null) {
            snackbar.setAction(actionText, action);
        }
        snackbar.show();
    }
}
