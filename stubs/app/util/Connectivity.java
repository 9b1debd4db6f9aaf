// Stand-in for the crash-reporting SDK that app/crash/CrashHandler builds on (no registry here serves it): its
// offline check, on the app's common.ConnectivityChecker.
package util;

import android.content.Context;

import common.ConnectivityChecker;

/**
 * Whether the device is offline, for code that has no context at hand; set up once with the app.
 */
public final class Connectivity {

    private static ConnectivityChecker checker;

    private Connectivity() {
    }

    public static void init(Context context) {
        checker = new ConnectivityChecker(context);
    }

    public static boolean isOffline() {
        return !checker.isConnected();
    }
}
