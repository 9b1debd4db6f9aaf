/*
 * Checks ReceiptDetailPresenter with a logged-in LoginServiceImpl, a ReceiptServiceImpl on a
 * class-wide ShopBackend, and recording proxies for the view, tracking and permissions. A title
 * format is put into Strings first, and the presenter builds its title from it by putting the
 * receipt ID in place of {0}. The same presenter is then asked for the same receipt under a second
 * customer number, and the recorded error call shows that the request was refused.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.presenter.ReceiptDetailView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.ReceiptConverter;
import com.torlera.core.models.views.ReceiptDetail;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.ReceiptServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import common.Strings;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PermissionChecker;
import platform.PreferencesStore;
import support.Recorder;

/** A receipt's detail is loaded for its own customer only. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptDetailPresenterTest {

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
    public void showsTheCustomersReceiptAndRefusesAnotherCustomers() throws Exception {
        // The title text is registered before the presenter runs; 'Receipt {0}' with R-1 gives
        // 'Receipt R-1'.
        Strings.putAll(Collections.singletonMap("receipt_detail_title", "Receipt {0}"));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginService login = new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("receipts", Context.MODE_PRIVATE)));
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        Recorder view = new Recorder(null);
        ReceiptDetailPresenter presenter = new ReceiptDetailPresenter(view.as(ReceiptDetailView.class), login,
                new ReceiptServiceImpl(client), new Recorder(null).as(TrackingService.class), new ReceiptConverter(),
                new Recorder(null).as(PermissionChecker.class));
        // The third argument is the customer number; 40001 is the customer the receipt R-1 is
        // loaded for.
        presenter.showTitledMessage("R-1", null, "40001");
        view.await("showReceiptDetail");
        // setTitle is read without its own await, because it was recorded before the awaited
        // showReceiptDetail.
        assertEquals("Receipt R-1", view.args("setTitle", 0)[0]);
        ReceiptDetail receipt = (ReceiptDetail) view.args("showReceiptDetail", 0)[0];
        assertEquals("RE-2026-0001", receipt.getReceiptNumber());
        // The total is the amount with two decimals followed by the currency code.
        assertEquals("21.18 EUR", receipt.getTotalText());
        assertEquals("900001", receipt.getOrderNumber());

        // With customer 50007 the same receipt ID must not load.
        presenter.showTitledMessage("R-1", null, "50007");
        // There is no await here, so the refusal must already be recorded when showTitledMessage
        // returns; [1] is the second argument of the first showErrorText call.
        assertFalse((Boolean) view.args("showErrorText", 0)[1]);
        presenter.destroy();
    }
}
