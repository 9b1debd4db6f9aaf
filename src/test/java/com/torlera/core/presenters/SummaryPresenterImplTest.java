/*
 * Checks the order summary end to end. A user logs in against a local ShopBackend, the remote
 * config is refreshed, and one article goes into the cart. The summary presenter, wired to real
 * service implementations and a Recorder view, then lists the article and places the order. The
 * order history is read before and after, so the assertion is that the count rises by one, not
 * that it reaches a fixed number. Each setup call blocks until it completes, because later steps
 * use the session, config and cart that the earlier steps set up.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.BranchStockLoader;
import app.checkout.LocalizedUrlResolver;
import app.presenter.SummaryView;
import backend.ShopBackend;

import cc.StringFormatter;

import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.Localizer;
import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.DeliveryAddressServiceImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderHistoryServiceImpl;
import com.torlera.core.services.OrderServiceImpl;
import com.torlera.core.services.PaymentServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import common.Strings;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.AppInfo;
import platform.PreferencesStore;
import platform.StoredBranches;
import support.Recorder;

/** The summary shows the cart to order with its totals; the placed order appears in the order history. */
@RunWith(RobolectricTestRunner.class)
public class SummaryPresenterImplTest {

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
    public void thePlacedOrderAppearsInTheOrderHistory() throws Exception {
        // The bundled strings are loaded first, so texts looked up later find their keys.
        Context app = RuntimeEnvironment.getApplication();
        Strings.loadBundled(app);
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // One PreferencesStore is passed to every service that takes one, so they all read and
        // write the same "summary" file.
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("summary", Context.MODE_PRIVATE));
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        // Blocks until the login completes; the session call below receives its response.
        login.loginByUserName("lena.huber", "schrauben", "username").blockingFirst();
        // The session the app keeps for the logged-in user (AppStartPresenter starts it on a stored login).
        common.PresenterLifecycle.login(null, "lena.huber", null, "lena.huber", "schrauben", login.getLoginResponse());
        RemoteConfigServiceImpl config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        // Blocking here means the config request has completed before any presenter call is made.
        config.refreshConfig().blockingFirst();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        // Adds quantity 3 of article 0899 400 9. The summary row for it must carry the product
        // number in getIdentifier3 and the quantity in getIdentifier1.
        cart.addItem("0899 400 9", "3").blockingFirst();
        WebShopServiceImpl webShop = new WebShopServiceImpl(client);
        OrderHistoryServiceImpl history = new OrderHistoryServiceImpl(client);
        // The order count before ordering is the baseline, so orders the backend already holds
        // don't affect the assertion.
        int before = ((GetOrderHistoryResponse) history.getOrders(null).blockingFirst()).getOrders().size();

        Recorder view = new Recorder(null);
        // The same cart object fills both cart parameters of the constructor. webShop is shared
        // with BranchStockLoader, so both use one client.
        SummaryPresenterImpl presenter = new SummaryPresenterImpl(view.as(SummaryView.class),
                new DeliveryAddressServiceImpl(client, preferences, login), cart, webShop, new StoredBranches(preferences), login,
                new OrderServiceImpl(client), new Recorder(null).as(TrackingService.class), cart, new PaymentServiceImpl(client),
                config, preferences, new Localizer(), new DisplayItemConverter(new DashboardConverter()),
                new AppInfo(app, AppInfo.FLAVOR_PRIMARY), new StringFormatter(), new BranchStockLoader(webShop, cart));
        // showTitle(null) starts the flow that ends in the view's showSummary call, which is
        // awaited next.
        presenter.showTitle(null);
        view.await("showSummary");
        List<DisplayItem> rows = (List<DisplayItem>) view.args("showSummary", 0)[0];
        // Any row may hold the article, so the stream matches on product number 0899 400 9 and
        // quantity 3 together.
        assertTrue(rows.stream().anyMatch(row -> "0899 400 9".equals(row.getIdentifier3()) && "3".equals(row.getIdentifier1())));

        // hideProgress leads to showOrderSuccess, whose first argument is expected to be DEFAULT.
        presenter.hideProgress();
        view.await("showOrderSuccess");
        assertEquals("DEFAULT", view.args("showOrderSuccess", 0)[0]);

        // The history is fetched again only after the success call, so the new order is included.
        List<GetOrderHistoryResponse.Order> orders = ((GetOrderHistoryResponse) history.getOrders(null).blockingFirst()).getOrders();
        assertEquals(before + 1, orders.size());
        // The new order is expected to be OPEN with a positive net price.
        assertTrue(orders.stream().anyMatch(order -> "OPEN".equals(order.getStatus()) && order.getTotalNetPrice() > 0));
        presenter.destroy();
    }
}
