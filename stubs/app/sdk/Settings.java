// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): its
// upload switch.
package sdk;

/**
 * Switches of the crash reporting: whether stored crash reports are uploaded (they are).
 */
public final class Settings {

    private static final boolean uploadEnabled = true;

    private Settings() {
    }

    public static boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
