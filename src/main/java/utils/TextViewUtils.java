package utils;

import android.view.View;
import android.widget.TextView;

/** Setting texts on the rows of lists and forms. */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** Shows the text, or hides the view where there is none. */
    public static void setOptionalText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
    }
}
