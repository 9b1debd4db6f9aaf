/*
 * Checks two presenters against a local shop backend. logIn starts it before each test, logs in
 * the test user, sets company code 1401 and fetches the remote config; stopBackend stops it
 * afterwards. The contract test starts the contract details presenter, reads the contract shown by
 * showResults and cancels it. It then waits for a second showResults whose flags and button label
 * have switched to booking, while one recorder acting as both trackers sees the cancellation. The
 * contacts test lists four contact rows and checks what tapping a phone row and an address row
 * asks the view to do.
 */
package com.torlera.core.presenters;

import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;
import app.presenter.ContactView;
import app.presenter.ProfileView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.ContactItemLoader;
import com.torlera.core.helpers.converters.ContractConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.ContractServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;

import common.IconNames;
import common.PresenterLifecycle;
import common.Strings;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import support.Recorder;

/** An active service contract is cancelled and can then no longer be booked; the company's contacts are offered. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailsPresenterTest {

    private ShopBackend backend;
    /**
     * Set in logIn and used by both tests to build their presenters.
     */
    private RemoteClient client;
    private LoginServiceImpl login;
    private ConfigService config;

    @Before
    public void logIn() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("contracts", Context.MODE_PRIVATE));
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        PresenterLifecycle.setCompanyCode("1401");
        config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cancelsTheActiveContract() throws Exception {
        // Gives the two button labels fixed texts, so the label arguments of showResults can be
        // compared.
        Strings.putAll(Map.of("wuerthred_cancel", "Cancel contract", "wuerthred_book", "Book contract"));
        Recorder view = new Recorder(null);
        // One recorder answers for both tracking interfaces, so the cancel event is found in its
        // calls whichever of the two the presenter uses.
        Recorder tracking = new Recorder(null);
        ContractDetailsPresenter presenter = new ContractDetailsPresenter(view.as(ProfileView.class), new ContractServiceImpl(client),
                login, config, tracking.as(TrackingService.class), tracking.as(AnalyticsTracker.class), new ContractConverter());

        presenter.start();
        view.await("showResults");
        Object[] active = view.args("showResults", 0);
        // Arguments 1 to 4 of the first showResults are the title, true, false and the cancel
        // label. Argument 0 is the row list, whose first row holds contract C-40001.
        assertEquals(Arrays.asList("Service contract: tool repair included", true, false, "Cancel contract"),
                Arrays.asList(active).subList(1, 5));
        assertEquals("C-40001", ((List<DisplayItem>) active[0]).get(0).getIdentifier1());

        presenter.submitStatusChange();
        // The test does not read right after the change; it idles until a second showResults has
        // been recorded.
        idleUntil(() -> view.calls.stream().filter(call -> call.startsWith("showResults")).count() == 2);
        assertTrue(tracking.calls.stream().anyMatch(call -> call.startsWith("trackContractCancelled")));
        // In the second showResults the two flags have swapped to false and true, and the label
        // offers booking.
        assertEquals(Arrays.asList(false, true, "Book contract"), Arrays.asList(view.args("showResults", 1)).subList(2, 5));
        presenter.destroy();
    }

    @Test
    public void offersTheCompanysContactsAndDialsTheTappedNumber() {
        Recorder view = new Recorder(null);
        ContactsPresenter presenter = new ContactsPresenter(login, new Recorder(null).as(TrackingService.class),
                view.as(ContactView.class), config, new IconNames(), new ContactItemLoader());

        // initialize shows the rows straight away, since showItems is read here without any
        // waiting.
        presenter.initialize();
        List<DisplayItem> rows = (List<DisplayItem>) view.args("showItems", 0)[0];
        assertEquals(4, rows.size());
        // Row 1 is a phone entry: the last recorded call asks the view to dial its number.
        presenter.showCostUnits(rows.get(1));
        assertEquals("dialNumber[+49 711 4000 100]", view.calls.get(view.calls.size() - 1));
        // Row 0 is the address. It goes to openMaps form-encoded, with spaces as + and the comma
        // as %2C.
        presenter.showCostUnits(rows.get(0));
        assertEquals("openMaps[Industriestrasse+12%2C+70565+Stuttgart]", view.calls.get(view.calls.size() - 1));
    }
}
