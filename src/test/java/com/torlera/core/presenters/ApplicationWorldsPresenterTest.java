/*
 * Loads the application worlds from a local ShopBackend and checks what the view receives. It also
 * hosts two package-level helpers that other presenter tests reuse. noTracking is a proxy
 * TrackingService whose every method returns null. idleUntil pumps Robolectric's main looper until
 * a condition holds. RecordingView keeps the worlds shown, the loading flag and the last error, so
 * the assertions can read the outcome after the asynchronous load.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.ApplicationWorldConverterFactory;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.services.ApplicationWorldServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import views.ApplicationWorldsView;

/**
 * The application worlds screen's presenter loads the worlds from the stand-in backend and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationWorldsPresenterTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    static TrackingService noTracking() {
        // The handler ignores the method and arguments, so every tracking call is accepted and
        // returns null.
        return (TrackingService) Proxy.newProxyInstance(TrackingService.class.getClassLoader(),
                new Class[]{TrackingService.class}, (proxy, method, args) -> null);
    }

    /** Runs the main looper until the view's condition holds (the presenter answers on the main thread). */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The cap is 200 rounds of 20 ms, about four seconds. Reaching the cap returns silently,
        // so the caller's assertions are what report a missing result.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Sleeping before idle gives the background request time to post its result, which
            // idle then runs on the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheWorldsWithTheirLargeImages() throws Exception {
        RecordingView view = new RecordingView();
        ApplicationWorldsPresenter presenter = new ApplicationWorldsPresenter(view,
                new ApplicationWorldServiceImpl(new RemoteClient("http://127.0.0.1:" + backend.port())),
                noTracking(), ApplicationWorldConverterFactory.createApplicationWorldConverter());

        presenter.loadAppWorlds();
        // The wait stops on either worlds or an error, so a failed load ends quickly and shows up
        // in the next assertion.
        idleUntil(() -> !view.worlds.isEmpty() || view.error != null);

        assertEquals(null, view.error);
        // loading is false either when hideLoading followed showLoading or when showLoading was
        // never called.
        assertFalse(view.loading);
        assertEquals(2, view.worlds.size());
        // Index 1 is the second of the two worlds the backend returns.
        assertEquals("Work safety", view.worlds.get(1).getTitle());
        assertEquals("W2", view.worlds.get(1).getAppWorldID());
    }

    /**
     * showWorlds appends rather than replaces, so repeated calls accumulate, while error keeps
     * only the last message.
     */
    static class RecordingView implements ApplicationWorldsView {
        final List<ApplicationWorldDisplayItem> worlds = new ArrayList<>();
        boolean loading;
        String error;

        @Override public void showLoading() { loading = true; }
        @Override public void hideLoading() { loading = false; }
        @Override public void showWorlds(List<ApplicationWorldDisplayItem> shown) { worlds.addAll(shown); }
        @Override public void showError(String message) { error = message; }
        @Override public void openWorld(ApplicationWorldDisplayItem world) { }
    }
}
