/*
 * Runs the branches presenter against a local shop backend that is started for each test. With the
 * config fetched and the branches stored for the company code set here, attaching and resuming the
 * presenter makes the view list the branch countries. Typed queries then narrow the stored
 * branches through StoredBranchSearch. One StoredBranchSearch fills two constructor slots, and a
 * single Recorder stands in for both the permission checker and tracking. The test polls
 * displayBranches until the country list appears, checks two queries, and checks that tapping the
 * single result opens that branch's details.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.BranchesConverter;
import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;

import common.PresenterLifecycle;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PermissionChecker;
import platform.PreferencesStore;
import platform.StoredBranches;
import usecases.StoredBranchSearch;
import views.BranchesView;

/**
 * Branches screen: the countries of the stored branches, and a search term narrowing the branches.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchesTest {

    /**
     * A new backend for each test instance; the test starts it itself, and stopBackend stops it
     * after the test.
     */
    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheBranchCountriesAndSearchesTheBranches() throws Exception {
        backend.start(0);
        // The company code is set before the config and the branches are loaded.
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("branches", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app),
                new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        BranchServiceImpl branchService = new BranchServiceImpl(client, preferences);
        // Stores the backend's branches through the same preferences that StoredBranches is built
        // on, before the presenter is created.
        branchService.updateBranches(1L).blockingFirst();
        Recorder view = new Recorder();
        Recorder host = new Recorder();
        StoredBranches stored = new StoredBranches(preferences);
        StoredBranchSearch search = new StoredBranchSearch(stored);
        BranchesPresenter presenter = new BranchesPresenter(view.as(BranchesView.class), branchService, stored,
                host.as(PermissionChecker.class), host.as(TrackingService.class), new BranchesConverter(), config,
                preferences, new AppContext(app), search, search);
        // The presenter is attached and then resumed, after which it reports rows to the view.
        presenter.onAttach();
        presenter.onResume();

        List<?> rows = (List<?>) view.await("displayBranches")[1];
        // An earlier displayBranches may carry other rows, so the test reads again until the first
        // row is a countries row. There are at most 250 tries with 20 ms pauses, a wait of about 5
        // seconds.
        for (int i = 0; i < 250 && ((BranchDisplayItem) rows.get(0)).getType() != BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES; i++) {
            Thread.sleep(20);
            rows = (List<?>) view.await("displayBranches")[1];
        }
        // Expected: one row per country, AT then DE, followed by the hint row, three rows in all.
        assertEquals(3, rows.size());
        assertEquals("AT", ((BranchDisplayItem) rows.get(0)).getCountryISO());
        assertEquals("DE", ((BranchDisplayItem) rows.get(1)).getCountryISO());
        assertEquals(BranchDisplayItem.ITEMTYPE.TYPE_WUERTH24_HINT, ((BranchDisplayItem) rows.get(2)).getType());

        // The term "branch" matches three stored branches.
        presenter.onQueryChanged("branch");
        assertEquals(3, ((List<?>) view.await("showBranches")[1]).size());
        // Clearing the recorded calls lets the next await match only the result for "ulm" and not
        // the earlier showBranches.
        view.calls.clear();
        presenter.onQueryChanged("ulm");
        List<?> found = (List<?>) view.await("showBranches")[1];
        assertEquals(1, found.size());
        // Clicking the only hit has to open the details of branch B200.
        presenter.onSearchResultClicked((DisplayItem) found.get(0));
        assertEquals("B200", view.await("openBranchDetails")[1]);
        presenter.destroy();
    }
}
