// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served): keeps the push token, the enabled switch and
// the number of sessions started; nothing is sent.
package com.adjust.sdk;

import android.content.Context;

public final class Adjust {
    public static String pushToken;
    private static boolean enabled = true;
    private static int sessions;

    private Adjust() {
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static synchronized void setEnabled(boolean enabled) {
        Adjust.enabled = enabled;
    }

    /** A session starts only while the SDK is enabled. */
    public static synchronized void onResume() {
        if (enabled) {
            sessions++;
        }
    }
}
