package utils;

import android.text.Html;
import android.text.Spanned;

/** Text with HTML markup (bold, links...) as styled text. */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /** null reads as empty text. */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
