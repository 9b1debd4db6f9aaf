/*
 * Lists a company's branches for a country, narrows them with a filter chip and opens one. The
 * remote config and the branches are both fetched with blockingFirst before the presenter is
 * built, so it starts with stored data. showSearchFilters with country DE yields three branches
 * and chips, the first of type buybox. showPosition(0) narrows the list to one branch. Recorded
 * calls are cleared in between so the next await sees only the new list. Opening that branch is
 * expected to produce showBranchDetail for B100.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.checkout.LocalizedUrlResolver;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.BranchCombiner;
import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.models.views.BranchFilterItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;

import common.Navigator;
import common.PresenterLifecycle;

import interactors.CheckoutAccessChecker;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import platform.StoredBranches;
import views.BranchListView;

/**
 * Branch list: the company's branches in a country from the backend, narrowed by a store-type chip,
 * and a branch opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchListTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheCountrysBranchesAndOpensOne() throws Exception {
        backend.start(0);
        // The company code is set before the config and branches are fetched.
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("branches", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app),
                new LocalizedUrlResolver(preferences));
        // The config has to be fetched before the presenter is built, because the presenter
        // receives this same config service.
        config.fetchRemoteConfig().blockingFirst();
        new BranchServiceImpl(client, preferences).updateBranches(1L).blockingFirst();
        Recorder view = new Recorder();
        Recorder host = new Recorder();
        BranchListPresenter presenter = new BranchListPresenter(new StoredBranches(preferences), view.as(BranchListView.class),
                host.as(TrackingService.class), config, host.as(LoginService.class), host.as(Navigator.class),
                new BranchCombiner(), new BranchConverter(), preferences, host.as(CheckoutAccessChecker.class));

        // The arguments are an empty query, country DE and a null third argument; DE has three
        // seeded branches.
        presenter.showSearchFilters("", "DE", null);
        List<?> branches = (List<?>) view.await("showBranches")[1];
        assertEquals(3, branches.size());
        List<?> chips = (List<?>) view.await("showFilters")[1];
        assertEquals("buybox", ((BranchFilterItem) chips.get(0)).getType());

        // Per the following assertion, showPosition(0) narrows the list to one branch.
        presenter.showPosition(0);
        // Clearing the recorded calls means the next await can only be satisfied by a showBranches
        // made after the narrowing, not the earlier one with three branches.
        view.calls.clear();
        branches = (List<?>) view.await("showBranches")[1];
        assertEquals(1, branches.size());
        presenter.showItemDetail((DisplayItem) branches.get(0));
        // B100 is the same seeded branch used by the detail test.
        assertEquals("B100", view.await("showBranchDetail")[1]);
    }
}
