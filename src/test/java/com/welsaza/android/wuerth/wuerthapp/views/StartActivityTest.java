/*
 * Starts StartActivity from the launcher intent, with the backend host passed through a system
 * property. It checks the waiting message and the one scheduled alarm, then pumps the main looper
 * until the next activity starts. The property is set before any activity runs and cleared after
 * the class, so clients the app builds reach the local backend.
 */
package com.welsaza.android.wuerth.wuerthapp.views;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.ShopBackend;

import com.torlera.core.services.RemoteClient;
import com.welsaza.android.wuerth.wuerthapp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app started as the launcher starts it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        // Clients the app builds without a URL are pointed at the local backend through this
        // property.
        System.setProperty(RemoteClient.BACKEND_HOST_PROPERTY, "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(RemoteClient.BACKEND_HOST_PROPERTY);
        backend.stop();
    }

    @Test
    public void loggedOutStartRemindsOfLoginAndOpensTheTabHost() {
        Context app = RuntimeEnvironment.getApplication();
        // Checks that the test runs against this application id.
        assertEquals("example.shopapp.android", app.getPackageName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume on the activity built from the launcher intent.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        assertEquals("Please wait…", ((TextView) start.findViewById(R.id.start_message)).getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A logged-out start schedules exactly one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The first start fetches the company config before the tab host takes over.
        Intent next = null;
        // Polls for up to 10 seconds, parking 1 ms per round. Idling the main looper runs posted
        // work, and the loop ends as soon as an activity has been started.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; LockSupport.parkNanos(1_000_000)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        // MAIN_ACTIVITY holds the class name of the activity that the start hands over to.
        assertEquals(StartActivity.MAIN_ACTIVITY, next.getComponent().getClassName());
        // StartActivity finishes itself once it has started its successor.
        assertTrue(start.isFinishing());
    }
}
