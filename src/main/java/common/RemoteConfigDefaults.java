package common;

import java.util.Collections;
import java.util.Map;

/**
 * The in-app defaults of the remote config values, in force until a fetch brings others. The app
 * reads no remote config value yet, so it sets none.
 */
public final class RemoteConfigDefaults {

    private RemoteConfigDefaults() {
    }

    public static Map<String, Object> getDefaults() {
        return Collections.emptyMap();
    }
}
