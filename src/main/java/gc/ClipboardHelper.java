package gc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a text (for example a coupon code from the dashboard) on the system clipboard.
 */
public class ClipboardHelper {

    private final ClipboardManager clipboard;

    public ClipboardHelper(Context context) {
        this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
