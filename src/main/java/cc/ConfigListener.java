package cc;

/**
 * Told when the company config or the login (and with it the config) changed.
 */
public interface ConfigListener {

    void onConfigChanged();

    void onLoginChanged();
}
