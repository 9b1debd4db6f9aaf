// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core), an analytics SDK: keeps the application id,
// client token, context and switches the app sets; nothing is sent.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static String clientToken;
    private static Context applicationContext;
    private static boolean autoLogAppEventsEnabled = true;
    private static boolean autoInitEnabled = true;
    private static boolean fullyInitialized;

    private FacebookSdk() {
    }

    /**
     * Unlike the Facebook SDK, nothing is read from manifest metadata here.
     */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized void fullyInitialize() {
        fullyInitialized = true;
    }

    /**
     * Gives null before sdkInitialize in this stub, unlike the Facebook SDK, which throws.
     */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setApplicationId(String id) {
        applicationId = id;
    }

    public static synchronized String getApplicationId() {
        return applicationId;
    }

    public static synchronized void setClientToken(String token) {
        clientToken = token;
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static synchronized void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
