/*
 * Builds the AnalyticsDispatcher with all its trackers and checks that switching Firebase
 * Analytics off takes effect through refreshState. The privacy repository is shared: the
 * dispatcher, the Countly tracker and the remote config provider all receive the object whose
 * choices the test writes with setToolEnabled. The eventNames list of the FirebaseAnalytics
 * instance records the screens that reached Firebase. The count taken after the first screen is
 * the baseline for the second.
 */
package com.torlera.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.AnalyticsEventTrackerProvider;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.AppEventTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.CountlyEventTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.CrashlyticsTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseAnalyticsTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseAnalyticsTrackerInjector;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.RemoteConfigProviderFactory;

import common.ConnectivityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/**
 * Through the dispatcher: once the user switches Firebase Analytics off and the choice is applied,
 * the screens tracked reach Firebase no more.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    @Test
    public void aPrivacyChoiceSwitchesItsTrackerOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The client points at port 1 of localhost, where no backend is started.
        RemoteClient client = new RemoteClient("http://127.0.0.1:1");
        PrivacySettingsRepositoryImpl privacy = new PrivacySettingsRepositoryImpl(client,
                new PreferencesStore(app.getSharedPreferences("dispatcher", Context.MODE_PRIVATE)));
        // The tool is enabled before the first refreshState, so the Cart screen is expected to
        // reach Firebase.
        privacy.setToolEnabled("firebase_analytics", true);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        FirebaseAnalyticsTracker firebase = new FirebaseAnalyticsTracker();
        // The injector hands the tracker this analytics instance, which is the one whose
        // eventNames the assertions read.
        FirebaseAnalyticsTrackerInjector.setAnalytics(firebase, analytics);
        CrashlyticsTracker crashlytics = new CrashlyticsTracker();
        TrackingService tracking = new AnalyticsDispatcher(firebase, AnalyticsEventTrackerProvider.of(() -> app, () -> crashlytics).get(),
                new AppEventTracker(app), new CountlyEventTracker(app, privacy), new RecommendationServiceImpl(client), crashlytics,
                enabled -> { }, privacy, null, RemoteConfigProviderFactory.of(() -> privacy).get(), new LocationServiceImpl(app),
                new AdjustServiceImpl(), new ConnectivityChecker(app));

        // refreshState follows each privacy change; the dispatcher is expected to pick up the
        // stored choice at that point.
        tracking.refreshState();
        tracking.trackScreen("Cart");
        // This is the count after the Cart screen; the Checkout screen must leave it unchanged
        // once the tool is off.
        int views = analytics.eventNames.size();
        assertTrue(analytics.eventNames.contains(FirebaseAnalytics.Event.SCREEN_VIEW));

        privacy.setToolEnabled("firebase_analytics", false);
        tracking.refreshState();
        tracking.trackScreen("Checkout");
        assertEquals(views, analytics.eventNames.size());
    }
}
