package platform;

import android.content.SharedPreferences;

/**
 * The app's string preferences, kept in SharedPreferences under the preferences_* keys.
 */
public class PreferencesStore {

    private final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
