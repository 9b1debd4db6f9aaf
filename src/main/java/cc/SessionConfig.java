package cc;

import common.PresenterLifecycle;

/**
 * Ends the current session before the app logs in again (the login and its credentials stay).
 */
public final class SessionConfig {

    private SessionConfig() {
    }

    public static void clearSession() {
        PresenterLifecycle.clearSessionId();
    }
}
