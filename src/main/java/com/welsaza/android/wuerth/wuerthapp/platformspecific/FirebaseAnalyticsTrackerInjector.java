package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the Firebase Analytics instance of a FirebaseAnalyticsTracker, which no constructor takes.
 */
public final class FirebaseAnalyticsTrackerInjector {

    private FirebaseAnalyticsTrackerInjector() {
    }

    public static void setAnalytics(FirebaseAnalyticsTracker instance, FirebaseAnalytics analytics) {
        instance.analytics = analytics;
    }
}
