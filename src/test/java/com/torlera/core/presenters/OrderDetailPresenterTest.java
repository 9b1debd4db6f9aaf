/*
 * Logs in against a shared local backend and opens the detail of one order through
 * OrderDetailPresenter. The view, tracking, document, reorder and permission collaborators are
 * recorders. The test checks the invoice rows the view receives and then asks for the one invoice,
 * which is marked locked.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.presenter.InvoiceView;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.OrderDetailConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderHistoryServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import ec.DocumentService;
import ec.ReorderService;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PermissionChecker;
import platform.PreferencesStore;
import support.Recorder;

/** A seeded order's detail lists its invoice; a locked invoice is not downloaded but asks to be unlocked. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailPresenterTest {

    /**
     * Static, so one backend serves every test in the class.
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
    public void listsTheInvoicesAndKeepsALockedOneBack() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("order-detail", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        Recorder view = new Recorder(null);
        OrderDetailPresenter presenter = new OrderDetailPresenter(view.as(InvoiceView.class), new OrderHistoryServiceImpl(client),
                new Recorder(null).as(TrackingService.class), new Recorder(null).as(DocumentService.class),
                new Recorder(null).as(ReorderService.class), new OrderDetailConverter(), new Recorder(null).as(PermissionChecker.class));

        // Asks for order 900002, with null as the first argument.
        presenter.showDialog(null, "900002");
        view.await("showInvoices");
        // The first argument of the first showInvoices call is the invoice list.
        List<?> invoices = (List<?>) view.args("showInvoices", 0)[0];
        assertEquals(1, invoices.size());
        assertEquals("RE-2026-0002", ((DisplayItem) invoices.get(0)).getIdentifier1());
        // identifier1 holds the invoice number and identifier3 the state, expected to be "locked".
        assertEquals("locked", ((DisplayItem) invoices.get(0)).getIdentifier3());

        presenter.showMessage("RE-2026-0002");
        // This recorder renders a call with no arguments as empty brackets.
        assertEquals("showPermissionDenied[]", view.await("showPermissionDenied"));
        presenter.destroy();
    }
}
