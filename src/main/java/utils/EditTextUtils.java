package utils;

import android.widget.EditText;

/** Setting the hints of input fields. */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    public static void setHint(EditText editText, String hint) {
        editText.setHint(hint);
    }
}
