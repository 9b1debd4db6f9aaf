/*
 * Shows the detail of seeded branch B100 and calls its phone. Company code 1401 is set, and the
 * branches are downloaded into preferences, where StoredBranches reads them. The presenter gets
 * Recorder proxies for the host services and a view Recorder standing in as NavigationHelper.
 * loadBranch is awaited through showTitle and showBranches, and the phone quick action is then
 * expected to produce showPhone. One PermissionChecker proxy is shared by the presenter and the
 * calendar helper.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.checkout.BranchEventCalendarHelper;
import app.checkout.QuadrilateralScaler;
import app.checkout.SessionManager;
import app.checkout.TokenService;
import app.presenter.NavigationHelper;

import backend.ShopBackend;

import com.torlera.core.models.views.BranchDetailDisplayItem;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import common.Navigator;
import common.PresenterLifecycle;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.ColorResolver;
import platform.PermissionChecker;
import platform.PreferencesStore;
import platform.StoredBranches;

/** The detail of a seeded branch: its name, its quick actions and Scan &amp; Go button, and a call from it. */
@RunWith(RobolectricTestRunner.class)
public class BranchDetailTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void seededBranchShowsItsActionsAndCallsItsPhone() throws Exception {
        backend.start(0);
        // The company code is set through a static call before any service runs.
        PresenterLifecycle.setCompanyCode("1401");
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("branch", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // blockingFirst waits until the branches are stored in preferences, so the StoredBranches
        // built next can read them.
        new BranchServiceImpl(client, preferences).updateBranches(1L).blockingFirst();
        StoredBranches branches = new StoredBranches(preferences);
        Recorder host = new Recorder();
        Recorder view = new Recorder();
        PermissionChecker permissions = host.as(PermissionChecker.class);
        BranchDetailPresenter presenter = new BranchDetailPresenter(branches, host.as(TokenService.class),
                view.as(NavigationHelper.class), host.as(TrackingService.class), new QuadrilateralScaler(branches),
                host.as(LoginService.class), host.as(Navigator.class), permissions, host.as(FendeMexService.class),
                host.as(SessionManager.class), new ColorResolver(), new BranchEventCalendarHelper(permissions), preferences);

        presenter.loadBranch("B100", "list");
        // await returns the arguments of the recorded call, and the value checked is the second of
        // them.
        assertEquals("Branch Stuttgart Nord", view.await("showTitle")[1]);
        List<?> rows = (List<?>) view.await("showBranches")[1];
        // The first row is the phone quick action and the last row is the Scan and Go button.
        BranchDetailDisplayItem.QuickAction phone = (BranchDetailDisplayItem.QuickAction) rows.get(0);
        assertEquals(BranchDetailDisplayItem.QuickAction.QuickActionType.PHONE, phone.getQuickActionType());
        assertEquals(BranchDetailDisplayItem.BranchButton.ButtonType.SCAN_AND_GO,
                ((BranchDetailDisplayItem.BranchButton) rows.get(rows.size() - 1)).getButtonType());

        presenter.onQuickAction(phone, "B100");
        // The number comes from the seeded data of branch B100.
        assertEquals("+49711000100", view.await("showPhone")[1]);
        presenter.destroy();
    }
}
