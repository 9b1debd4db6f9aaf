package common;

/**
 * Told when the login session has expired (with the server's message) and when the app comes back
 * to the foreground, so a screen can reload what it shows.
 */
public interface SessionListener {

    void onSessionExpired(String errorMessage);

    void onAppResumed();
}
