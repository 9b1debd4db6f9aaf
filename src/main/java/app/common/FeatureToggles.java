package app.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Feature switches of the remote configuration; a switch the configuration does not name has the
 * given default. An instance reads them for the start (AppStartPresenter's feature flags).
 */
public final class FeatureToggles {

    /** A switch the configuration does not name is off. */
    public boolean isEnabled(String key) {
        return isEnabled(key, false);
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getAll().get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.asString());
    }
}
