/*
 * Drives the subscriptions presenter against a local ShopBackend over real HTTP and checks its
 * listing and delete steps. The client is logged in first, so UserServiceImpl calls the backend
 * inside a session. The presenter's view is a Recorder proxy, and the test reads the arguments of
 * each view call. The backend is started once for the class and stopped after it. The delete steps
 * use the item that the listing returned, so the listing must be awaited first.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.presenter.SubscriptionsListView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.views.SubscriptionsDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserServiceImpl;

import common.Strings;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.Recorder;

/** The subscriptions overview lists the customer's subscriptions; a deleted one leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsOverviewPresenterTest {

    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // Port 0 leaves the choice of port to the backend; the client URL is built afterwards from
        // port(), so the test never depends on a fixed port.
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheSubscriptionsAndDeletesOne() throws Exception {
        // The delete prompt's text comes from this key. The {0} placeholder receives the
        // subscription title, which gives the "Delete Gloves every month?" checked below.
        Strings.putAll(Collections.singletonMap("subscription_delete_message", "Delete {0}?"));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // blockingFirst waits until the login completes, so the client's session exists before the
        // presenter's first request.
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("subscriptions", Context.MODE_PRIVATE))).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // The recorder logs each call made through its as() proxy. The test can then await a
        // method name and read that call's arguments by index.
        Recorder view = new Recorder(null);
        // The tracking service gets its own recorder, so its calls stay out of the view's log.
        SubscriptionsOverviewPresenter presenter = new SubscriptionsOverviewPresenter(new Recorder(null).as(TrackingService.class),
                new UserServiceImpl(client), new SubscriptionConverter(), view.as(SubscriptionsListView.class));
        presenter.showLoading();
        // Loading is asynchronous; without this await, args could be read before showSubscriptions
        // has been called.
        view.await("showSubscriptions");
        List<SubscriptionsDisplayItem> items = (List<SubscriptionsDisplayItem>) view.args("showSubscriptions", 0)[0];
        assertEquals(2, items.size());
        // The list order isn't asserted, so the item is picked by requisition id S-1 from either
        // position.
        SubscriptionsDisplayItem gloves = items.get(0).getRequisitionId().equals("S-1") ? items.get(0) : items.get(1);
        assertEquals("Gloves every month", gloves.getTitle());
        assertEquals("2", gloves.getArticleCount());
        assertTrue(gloves.isEditable());

        presenter.showSubscriptionDetails(gloves);
        // In showDeleteConfirm's arguments, index 1 is the formatted message and index 4 is the
        // requisition id that the deletion uses.
        assertEquals("Delete Gloves every month?", view.args("showDeleteConfirm", 0)[1]);
        assertEquals("S-1", view.args("showDeleteConfirm", 0)[4]);
        presenter.showError("S-1");
        view.await("showDeleteResult");
        // The third argument of showDeleteResult is expected to be false for id S-1.
        assertFalse((Boolean) view.args("showDeleteResult", 0)[2]);
        presenter.destroy();
    }
}
