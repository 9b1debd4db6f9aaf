package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a page outside the app, in the app the device has for its address (the browser). */
public final class ExternalLinks {

    private ExternalLinks() {
    }

    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
