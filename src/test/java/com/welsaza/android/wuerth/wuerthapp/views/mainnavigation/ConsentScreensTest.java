package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cart.ui.CartFragment;
import backend.ShopBackend;
import gdpr.GdprFragment;
import gdpr.PrivacySettingsFragment;
import ly.count.android.sdk.Countly;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.R;
import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The privacy consent as a new user meets it from the launcher against the stand-in backend:
 * accepted, the trackers follow it, the remote configuration is fetched, the next start
 * asks no more and routes a link; adjusted, exactly the tool switched on runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentScreensTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    /** The remote configuration the accepted consent fetched is this test's only (Firebase keeps it for the install). */
    @After
    public void forgetRemoteConfig() {
        FirebaseRemoteConfig.getInstance().reset();
    }

    /** Starts the app from its launcher (with intent's data, if any) to the tab host. */
    private static ActivityController<MainActivity> launch(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent == null ? launcher : intent).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The consent the tab host started (other screens it started are passed over), created. */
    private static FullscreenActivity consent(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!GdprFragment.class.equals(next.getSerializableExtra(FullscreenActivity.fragmentClassKey))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
    }

    /** Waits until the activity shows a view with this text that can be tapped, and returns it. */
    private static View await(android.app.Activity activity, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView found = find(activity.getWindow().getDecorView(), text);
            if (found != null && found.isEnabled()) {
                return found;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Matomo tracker the app set up last. */
    private static Tracker matomo() {
        List<Tracker> trackers = Matomo.getInstance(RuntimeEnvironment.getApplication()).trackers;
        return trackers.get(trackers.size() - 1);
    }

    private static Fragment screen(FullscreenActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void acceptedOnTheFirstStartTheTrackersRunAndTheNextStartAsksNoMore() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        MainActivity main = launch(null).get();
        // before a choice the trackers are off
        assertFalse(analytics.collectionEnabled);
        FullscreenActivity consent = consent(main);
        await(consent, "Your privacy");
        await(consent, "Analytics");
        // back does not answer it
        consent.onBackPressed();
        assertFalse(consent.isFinishing());
        int fetches = FirebaseRemoteConfig.getInstance().fetches;
        await(consent, "Accept all").performClick();
        assertTrue(consent.isFinishing());
        assertTrue(analytics.collectionEnabled);
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, analytics.consent.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION));
        // Countly, Matomo and Facebook are set up from the company config and run (1401 has no Adjust, to which Facebook gives way)
        assertTrue(Countly.sharedInstance().consent().given.get("featureGroupAllButPush"));
        assertFalse(matomo().isOptOut());
        assertEquals("fb-1401", FacebookSdk.getApplicationId());
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
        assertTrue(FirebaseRemoteConfig.getInstance().fetches > fetches);

        // the next start, with a link: no consent, the link's screen
        MainActivity again = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("examplespecificapp://link/?screen=Cart"))
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName())).get();
        assertTrue(analytics.collectionEnabled);
        boolean cart = false;
        for (long end = System.currentTimeMillis() + 10000; !cart && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment fragment : again.getSupportFragmentManager().getFragments()) {
                cart |= fragment instanceof CartFragment && fragment.isVisible();
            }
        }
        assertTrue(cart);
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertFalse(GdprFragment.class.equals(started.getSerializableExtra(FullscreenActivity.fragmentClassKey)));
        }
    }

    @Test
    public void adjustedExactlyTheToolSwitchedOnRuns() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = launch(null);
        FullscreenActivity consent = consent(main.get());
        await(consent, "Adjust").performClick();
        Intent adjust = shadowOf(consent).getNextStartedActivity();
        FullscreenActivity settings = Robolectric.buildActivity(FullscreenActivity.class, adjust).setup().get();
        assertTrue(screen(settings) instanceof PrivacySettingsFragment);
        // the backend's tools, each with its state; the technically essential ones can't be switched
        await(settings, "\u2611 Remote configuration");
        await(settings, "\u2610 Google remarketing");
        await(settings, "\u2610 Countly").performClick();
        await(settings, "\u2611 Countly");
        await(settings, "Save").performClick();
        assertTrue(settings.isFinishing());
        // the consent below closes with it
        shadowOf(consent).receiveResult(adjust, shadowOf(settings).getResultCode(), null);
        assertTrue(consent.isFinishing());
        // the tab host in front again: the trackers follow the choice
        main.pause().stop().restart().start().resume();
        assertTrue(Countly.sharedInstance().consent().given.get("featureGroupAllButPush"));
        assertFalse(analytics.collectionEnabled);
        assertTrue(matomo().isOptOut());
        assertFalse(FacebookSdk.getAutoLogAppEventsEnabled());
    }
}
