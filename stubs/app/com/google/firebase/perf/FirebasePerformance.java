// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): keeps the
// collection switch; nothing is measured or sent.
package com.google.firebase.perf;

public final class FirebasePerformance {
    private static final FirebasePerformance instance = new FirebasePerformance();

    private boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public synchronized void setPerformanceCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
