package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gc.AnalyticsEventSink;

/**
 * The crash reporter's side of the analytics: tracked screen paths and event labels go to the Crashlytics
 * log, with the user id; the privacy setting "firebase_crashlytics" switches collection.
 */
public class CrashlyticsTracker implements AnalyticsEventSink {

    @Override
    public void setEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }

    @Override
    public void setUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId == null ? "" : userId);
    }

    @Override
    public void record(String label) {
        FirebaseCrashlytics.getInstance().log(label);
    }
}
