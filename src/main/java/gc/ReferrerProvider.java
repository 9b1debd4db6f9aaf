package gc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.function.Consumer;

/**
 * The referrer the app was installed through (the query of the store link, e.g.
 * "utm_source=mail&utm_campaign=x"), as the installer left it in the app's "install_referrer"
 * settings; null while none is known.
 */
public class ReferrerProvider {

    private final SharedPreferences installerSettings;

    public ReferrerProvider(Context context) {
        this.installerSettings = context.getSharedPreferences("install_referrer", Context.MODE_PRIVATE);
    }

    public void fetchReferrer(Consumer<String> consumer) {
        consumer.accept(installerSettings.getString("referrer", null));
    }
}
