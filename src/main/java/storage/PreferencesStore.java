package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and small cached values ("preferences_*" keys), kept as Strings in the app's
 * shared preferences so they outlive the process.
 */
public class PreferencesStore {

    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
