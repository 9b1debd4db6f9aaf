package cc;

/**
 * Resolves the app's links (deep links, payment returns, web links, migration links) while its
 * screen is shown.
 */
public interface DotBrushBinder {

    void onResume();

    void onStop();

    void handleLink(String url);

    /** Goes on with a link that had to wait for a login. */
    void resumeDeeplink(String url);

    void onDestroy();
}
