package cc;

import java.util.UUID;

/**
 * The analytics session of the app: a new one begins with reset (the privacy settings were applied again).
 */
public final class SessionConfig {

    private static String sessionId = UUID.randomUUID().toString();

    private SessionConfig() {
    }

    public static synchronized void reset() {
        sessionId = UUID.randomUUID().toString();
    }
}
