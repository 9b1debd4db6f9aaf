/*
 * Runs ShippingAddressMigrationPresenter over a ShopBackend made for each test, with a logged-in
 * session, a fetched remote config for company 1401 and two stored addresses as JSON in
 * preferences_shipping_addresses. The presenter offers the stored addresses and sends them to the
 * backend through ShippingAddressMigrationUseCaseImpl. Refused addresses are recorded in
 * FailedMigrationStore, and start shows those again. Afterwards the test checks three places: the
 * backend's address book, the failed store and the unchanged preference string.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;
import app.presenter.ProductListView;

import backend.ShopBackend;

import com.google.gson.JsonObject;
import com.torlera.core.helpers.converters.ShippingAddressMigrationDisplayItemConverter;
import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.models.views.ShippingAddressMigrationDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShippingAddressServiceImpl;
import com.torlera.core.services.TrackingService;

import common.FailedMigrationStore;
import common.FlagStore;
import common.PresenterLifecycle;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import usecases.ShippingAddressMigrationUseCaseImpl;

/**
 * Delivery addresses: the addresses an earlier version kept are offered, migrated to the shop's address book;
 * the one the shop refuses (no zip) is kept and shown again on the next visit, and the stored ones stay.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressMigrationTest {

    /**
     * A new backend is made for each test instance; it is started inside the test and stopped
     * afterwards even when an assertion fails.
     */
    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void migratesTheStoredAddressesAndKeepsTheRefusedOne() throws Exception {
        backend.start(0);
        // The company code is set before the presenter and the services are built.
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("migration", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        // The remote config is fetched and awaited, so the presenter is built over a loaded
        // config.
        config.fetchRemoteConfig().blockingFirst();
        // The first address has name, city, zip and street; the second has no zip, which is why
        // the shop refuses it.
        String stored = "[{\"fields\":[{\"name\":\"name\",\"value\":\"Site Neckarstrasse\"},{\"name\":\"city\",\"value\":\"Stuttgart\"},"
                + "{\"name\":\"zip\",\"value\":\"70190\"},{\"name\":\"street\",\"value\":\"Neckarstrasse 5\"}]},"
                + "{\"fields\":[{\"name\":\"name\",\"value\":\"Old yard\"},{\"name\":\"street\",\"value\":\"Hafenweg 2\"},{\"name\":\"city\",\"value\":\"Stuttgart\"}]}]";
        preferences.putString("preferences_shipping_addresses", stored);
        FailedMigrationStore failed = new FailedMigrationStore(preferences);
        Recorder view = new Recorder();
        ShippingAddressMigrationPresenter presenter = new ShippingAddressMigrationPresenter(view.as(ProductListView.class),
                new ShippingAddressServiceImpl(preferences), config, new Recorder().as(TrackingService.class),
                new ShippingAddressMigrationDisplayItemConverter(), new ShippingAddressMigrationUseCaseImpl(client), failed, new FlagStore());

        presenter.hideLoading();
        // [1] is the first argument of the latest showResults call.
        List<ShippingAddressMigrationDisplayItem> offered = (List<ShippingAddressMigrationDisplayItem>) view.await("showResults")[1];
        // The lines come out as name, street, zip, city, not in the stored order of name, city,
        // zip, street.
        assertEquals(List.of("Site Neckarstrasse", "Neckarstrasse 5", "70190", "Stuttgart"), offered.get(0).getLines());

        // Handing the offered list to showInvoices starts the migration, and showSummary marks its
        // end.
        presenter.showInvoices(offered);
        view.await("showSummary");
        // The address book is read straight from the backend to see which address reached it.
        String book = client.request(new Request(JsonObject.class).setUrl("https://x/ws/addresses")).blockingFirst().toString();
        assertTrue(book, book.contains("Neckarstrasse 5") && !book.contains("Hafenweg 2"));
        // failed.load() is a list of addresses, each a list of FormField; index 1 of the first
        // entry is the street, the second field in the refused address's stored order.
        assertEquals("Hafenweg 2", failed.load().get(0).get(1).getValue());
        // The migration leaves the stored JSON exactly as it was written.
        assertEquals(stored, preferences.getString("preferences_shipping_addresses", ""));

        presenter.start();
        // After start the refused address is listed again; its first field is the name.
        assertEquals("Old yard", ((List<List<FormField>>) view.await("showList")[1]).get(0).get(0).getValue());
    }
}
