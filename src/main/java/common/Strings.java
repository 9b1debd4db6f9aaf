package common;

import android.content.Context;

import com.welsaza.android.wuerth.wuerthapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's texts by translation key. They come from the server or, until it has answered, from
 * the translations bundled with the app (res/raw/translations.json); a key with no text gives null.
 */
public final class Strings {

    private static final Map<String, String> translations = new ConcurrentHashMap<>();

    private Strings() {
    }

    /** The text of key, or null where there is none. */
    public static String get(String key) {
        return key == null ? null : translations.get(key);
    }

    /** Formats amounts in the currency of the ISO 4217 code, in the device's locale. */
    public static NumberFormat getCurrencyFormat(String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        return format;
    }

    /** Adds texts, replacing those of the same keys. */
    public static void putAll(Map<String, String> texts) {
        translations.putAll(texts);
    }

    public static void clear() {
        translations.clear();
    }

    /** Adds the bundled translations. */
    public static void loadBundled(Context context) throws IOException, JSONException {
        try (InputStream in = context.getResources().openRawResource(R.raw.translations)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                translations.put(key, json.getString(key));
            }
        }
    }
}
