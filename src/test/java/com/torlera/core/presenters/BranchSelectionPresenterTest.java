/*
 * Drives the branch selection presenter against a local shop backend that is started once for the
 * class. After logging in, loading the branches and refreshing the config, the test asks for
 * click-and-collect branches and picks the first row with stock. It then checks that the row's
 * identifier is written to the preferences as the checkout branch and that the view is told to
 * finish. The services, the fulfillment loader and the presenter share one PreferencesStore and
 * one StoredBranches, so the presenter lists what the services stored and saves its choice to the
 * same store.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.BranchSelector;
import app.checkout.FulfillmentOptionsLoader;
import app.checkout.LocalizedUrlResolver;
import backend.ShopBackend;
import branches.Branch2;

import com.torlera.core.helpers.converters.FulfillmentOptionConverter;
import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;

import common.FlagStore;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;
import platform.StoredBranches;
import support.Recorder;
import views.BranchSelectionView;

/** Click and collect offers the company's branches; the one picked becomes the order's branch. */
@RunWith(RobolectricTestRunner.class)
public class BranchSelectionPresenterTest {

    /**
     * Started in startBackend before the tests of the class run and stopped in stopBackend after
     * all of them.
     */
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

    @Test
    public void thePickedBranchBecomesTheCheckoutBranch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The client is pointed at whatever port the started backend reports.
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("branches", Context.MODE_PRIVATE));
        // blockingFirst waits for the first answer, so the branch and config calls below only
        // start once login has answered.
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Loads the backend's branches through the same preferences that StoredBranches below is
        // built on.
        new BranchServiceImpl(client, preferences).updateBranches(1).blockingFirst();
        RemoteConfigServiceImpl config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.refreshConfig().blockingFirst();
        StoredBranches branches = new StoredBranches(preferences);
        // The presenter sees this recorder through the BranchSelectionView interface; its calls
        // are awaited and read back by name below.
        Recorder view = new Recorder(null);
        // The location permission, the search and the update check are not used on this path.
        BranchSelectionPresenter presenter = new BranchSelectionPresenter(view.as(BranchSelectionView.class), null, branches,
                null, new Recorder(null).as(TrackingService.class), preferences, null, new FlagStore(),
                new FulfillmentOptionsLoader(config, new FulfillmentOptionConverter(), new ShoppingCartServiceImpl(client, preferences),
                        new BranchSelector(branches)));

        // The rows arrive through the view's showBranches, so the test waits for that call before
        // reading its first argument as the row list.
        presenter.downloadBranches(Branch2.CLICK_COLLECT, null);
        view.await("showBranches");
        List<BranchDisplayItem> rows = (List<BranchDisplayItem>) view.args("showBranches", 0)[0];
        // Takes the first row of type BRANCH_WITH_STOCK; when there is none, orElseThrow fails the
        // test with an AssertionError.
        BranchDisplayItem first = rows.stream().filter(row -> row.getType() == BranchDisplayItem.ITEMTYPE.BRANCH_WITH_STOCK)
                .findFirst().orElseThrow(AssertionError::new);
        // The title is also the failure message, so a wrong row shows its title.
        assertTrue(first.getTitle(), first.getTitle().startsWith("Branch"));

        // Picking the row has to store its identifier before this call returns, because the
        // preference is read back right after it and before the finish call is awaited.
        presenter.showBranch(Branch2.CLICK_COLLECT, first);
        assertEquals(first.getIdentifier(), preferences.getString("preferences_checkout_branch", ""));
        view.await("finish");
        // Releases the presenter once the view has been told to finish.
        presenter.destroy();
    }
}
