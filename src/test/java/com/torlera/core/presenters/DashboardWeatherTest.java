/*
 * Runs the dashboard presenter against a local backend and checks the weather row it sends to the
 * view. A fixed one-shot location feeds WeatherServiceImpl. The items builder and the other
 * collaborators get silent sources or null, so only the weather path is expected to produce the
 * checked output. The backend starts before any client exists and is stopped in finally, so a
 * failed assertion still shuts it down.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.checkout.DashboardItemsBuilder;
import app.checkout.ItemFilter;
import app.presenter.DashboardView;

import backend.ShopBackend;

import com.google.gson.Gson;
import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.MainScheduler;
import com.torlera.core.models.presenters.Location;
import com.torlera.core.services.LocationService;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.WeatherServiceImpl;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/**
 * The dashboard shows the weather the backend reports for the city nearest to the device (Vienna, 16.8°).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardWeatherTest {

    @Test
    public void showsTheWeatherAtTheDeviceLocation() throws Exception {
        ShopBackend backend = new ShopBackend();
        // The client URL below is built from port() after this call, not from the 0 passed here.
        backend.start(0);
        try {
            RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
            PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("weather", Context.MODE_PRIVATE));
            // The coordinates are JSON strings, not numbers; Gson maps them into Location's
            // fields.
            Location nearVienna = new Gson().fromJson("{\"latitude\":\"48.3\",\"longitude\":\"16.2\"}", Location.class);
            LocationService location = new LocationService() {
                @Override
                public Observable<Location> getLocation() {
                    // just emits this one location and completes, so the weather lookup gets
                    // exactly one position.
                    return Observable.just(nearVienna);
                }

                @Override
                public Observable<Location> observeLocation() {
                    // never emits and never completes, so no location update reaches the presenter
                    // from this source during the test.
                    return Observable.never();
                }
            };
            // Each call of Observable::never gives the builder a source that stays silent, so it
            // supplies no dashboard items.
            DashboardItemsBuilder items = new DashboardItemsBuilder(Observable::never, new DisplayItemConverter(new DashboardConverter()), null, null, null, null,
                    new ItemFilter(new PrivacySettingsRepositoryImpl(client, preferences)));
            Recorder view = new Recorder();
            DashboardPresenter presenter = new DashboardPresenter(Observable::empty, view.as(DashboardView.class), null,
                    new WeatherServiceImpl(client, location), null, new DashboardConverter(), new MainScheduler(), preferences,
                    null, null, items, null, null);

            presenter.loadDashboard();

            // The returned array holds the showWeather arguments, with the temperature text at
            // index 1 and the condition at index 2. The expected "17°" is in whole degrees, so a
            // reported 16.8 has to round up to 17 rather than be cut to 16.
            Object[] weather = view.await("showWeather");
            assertEquals("17°", weather[1]);
            assertEquals("sunny", weather[2]);
        } finally {
            backend.stop();
        }
    }
}
