package common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The locales the app can be set to ("de_DE"), each with its name in its own language, in the
 * order the language choice lists them.
 */
public final class SupportedLocales {

    private static final Map<String, String> LOCALES = new LinkedHashMap<>();

    static {
        for (String key : new String[]{"de_DE", "de_AT", "de_CH", "en_US"}) {
            String[] parts = key.split("_");
            Locale locale = new Locale(parts[0], parts[1]);
            LOCALES.put(key, locale.getDisplayName(locale));
        }
    }

    private SupportedLocales() {
    }

    public static Map<String, String> getLocales() {
        return LOCALES;
    }

    public static List<String> getSupportedLocales() {
        return new ArrayList<>(LOCALES.keySet());
    }
}
