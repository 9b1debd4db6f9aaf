package app.ui;

import android.net.Uri;

/**
 * URL helpers.
 */
public class ImageSourceDialog {

    /**
     * The URL with one more query parameter (name and value encoded).
     */
    public static String appendParameter(String url, String name, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(name, value).build().toString();
    }
}
