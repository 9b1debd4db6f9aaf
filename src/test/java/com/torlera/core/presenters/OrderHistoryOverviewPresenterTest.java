/*
 * Logs in against a shared local backend and runs two presenters on the same client.
 * OrderHistoryOverviewPresenter lists the orders, and a second call re-sorts them.
 * OrderHistoryDetailPresenter then loads one order's articles. Each view is a recorder, and the
 * test reads the arguments of its numbered calls.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.presenter.OrderHistoryView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.OrderHistoryDetailConverter;
import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;
import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderHistoryServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.Recorder;
import views.OrderHistoryDetailScreen;

/** The order history list of the logged-in customer, newest first, the sort button, and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryOverviewPresenterTest {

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
    public void listsTheCustomersOrdersAndSortsThemOldestFirstOnTheSortButton() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // The login blocks; the presenters below receive only the client.
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("history", Context.MODE_PRIVATE))).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        Recorder view = new Recorder(null);
        OrderHistoryOverviewPresenter presenter = new OrderHistoryOverviewPresenter(view.as(OrderHistoryView.class),
                new OrderHistoryServiceImpl(client), new Recorder(null).as(TrackingService.class));
        presenter.start();
        view.await("showOrders");
        // The first showOrders call holds two orders with 900002 first.
        List<OrderHistoryOverviewDisplayItem> newestFirst = (List<OrderHistoryOverviewDisplayItem>) view.args("showOrders", 0)[0];
        assertEquals(2, newestFirst.size());
        assertEquals("900002", newestFirst.get(0).getOrderNumber());
        // replace turns a comma decimal separator into a point, so "37,50" and "37.50" both match.
        assertEquals("37.50", newestFirst.get(0).getTotalText().replace(',', '.'));
        presenter.showProgress();
        // Index 1 reads the second showOrders call, made after showProgress, which now starts with
        // 900001.
        assertEquals("900001", ((List<OrderHistoryOverviewDisplayItem>) view.args("showOrders", 1)[0]).get(0).getOrderNumber());
        // The overview is destroyed before the detail presenter is built on the same client.
        presenter.destroy();

        Recorder detailView = new Recorder(null);
        OrderHistoryDetailPresenter detail = new OrderHistoryDetailPresenter(detailView.as(OrderHistoryDetailScreen.class),
                new OrderHistoryServiceImpl(client), new Recorder(null).as(TrackingService.class), new OrderHistoryDetailConverter());
        detail.showOrderInfo("900002", null, "40001");
        detailView.await("showDetail");
        // The first argument of the first showDetail call is the order detail.
        OrderHistoryDetailDisplayItem order = (OrderHistoryDetailDisplayItem) detailView.args("showDetail", 0)[0];
        assertEquals("0648 8 120", order.getArticles().get(0).getArticleNumber());
        assertEquals("10", order.getArticles().get(0).getAmountText());
        // The result is discarded, so this line checks no value and fails the test only if args
        // itself throws.
        detailView.args("showTrackingButton", 0);
        detail.destroy();
    }
}
