// Stand-in for Firebase Remote Config (not served): keeps the settings and defaults it is given; a fetch finds no
// remote values, so the defaults stay in effect.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public final Map<String, Object> defaults = new HashMap<>();
    public FirebaseRemoteConfigSettings settings;
    public int fetches;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultValues) {
        defaults.putAll(defaultValues);
        return Tasks.forResult(null);
    }

    /** Nothing new is activated, so the result is false. */
    public Task<Boolean> fetchAndActivate() {
        fetches++;
        return Tasks.forResult(false);
    }
}
