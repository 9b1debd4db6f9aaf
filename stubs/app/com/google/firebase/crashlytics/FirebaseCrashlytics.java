// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): keeps the collection
// switch, the user id and the log lines it is given; nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final List<String> log = new ArrayList<>();
    private boolean collectionEnabled = true;
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /** Log lines are kept only while collection is on. */
    public synchronized void log(String message) {
        if (collectionEnabled) {
            log.add(message);
        }
    }
}
