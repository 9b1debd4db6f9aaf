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
