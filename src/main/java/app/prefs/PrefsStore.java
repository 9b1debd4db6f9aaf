/*
 * Reads and writes boolean flags by key, with a default for absent keys.
 */
package app.prefs;

public interface PrefsStore {

    boolean getFlag(String key, boolean defaultValue);

    boolean setFlag(String key, boolean value);
}
