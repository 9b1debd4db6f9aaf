package utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Text with HTML markup (bold, links...) as styled text. */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** null reads as empty text. */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
