// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served): keeps the push token it is given.
package com.adjust.sdk;

import android.content.Context;

public final class Adjust {
    public static String pushToken;

    private Adjust() {
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }
}
