package sdk;

/**
 * Switches of the crash reporting: whether stored crash reports are uploaded. On unless the app
 * turns it off.
 */
public final class Settings {

    private static volatile boolean uploadEnabled = true;

    private Settings() {
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public static void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }
}
