package common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app locales the shop is translated into, keyed "language_COUNTRY" in the order a
 * language-only match takes them, each with its display name.
 */
public final class SupportedLocales {

    private static final String[] KEYS = {"de_DE", "de_AT", "de_CH", "en_US", "en_GB", "fr_FR", "fr_CH", "it_IT", "it_CH"};

    private SupportedLocales() {
    }

    public static Map<String, String> getLocales() {
        Map<String, String> locales = new LinkedHashMap<>();
        for (String key : KEYS) {
            String[] parts = key.split("_");
            Locale locale = new Locale(parts[0], parts[1]);
            locales.put(key, locale.getDisplayName(locale));
        }
        return Collections.unmodifiableMap(locales);
    }
}
