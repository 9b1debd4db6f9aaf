// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): its log,
// written to the device log.
package reporting;

import android.util.Log;

/**
 * Writes throwables to the device log.
 */
public final class Logger {

    private static final String TAG = "CrashReport";

    private Logger() {
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, "Uncaught", throwable);
    }
}
