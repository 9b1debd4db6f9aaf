package app.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Feature switches of the remote configuration; a switch the configuration does not name has the
 * given default.
 */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        Object value = FirebaseRemoteConfig.getInstance().defaults.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
