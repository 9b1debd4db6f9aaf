/*
 * Reads the stored locale text, splits it into language and country, and sets the result both as
 * the JVM default locale and on the context's resources, so later formatting and resource lookups
 * use it; with nothing stored, nothing changes.
 */
package common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import platform.PreferencesStore;

/**
 * Makes the app locale stored in preferences_app_locale ("de_DE", or a bare language) the one the
 * app runs in.
 */
public class LocaleSource {

    private final Context context;
    private final PreferencesStore preferences;

    public LocaleSource(Context context, PreferencesStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void applyLocale() {
        String appLocale = preferences.getString("preferences_app_locale", "");
        // An empty value means no app locale was chosen, so the device locale stays.
        if (appLocale.isEmpty()) {
            return;
        }
        String[] parts = appLocale.split("_");
        // "de_DE" gives language "de" and country "DE"; "de" alone gives a locale without a
        // country.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Changes a copy of the current configuration, so its other settings carry over.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
