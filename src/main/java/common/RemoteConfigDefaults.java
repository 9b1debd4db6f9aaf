package common;

import java.util.Collections;
import java.util.Map;

/**
 * The values the remote feature configuration has until a fetch brings others. The app reads no
 * remote key yet, so there are none.
 */
public final class RemoteConfigDefaults {

    private RemoteConfigDefaults() {
    }

    public static Map<String, Object> getDefaults() {
        return Collections.emptyMap();
    }
}
