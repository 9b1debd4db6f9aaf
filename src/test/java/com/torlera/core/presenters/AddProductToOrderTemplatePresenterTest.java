/*
 * Runs the add-to-order-template presenter against a ShopBackend on a local port, with a Recorder
 * proxy as the view. The customer logs in first on the shared RemoteClient. Calling showProgress
 * then makes the view receive showOrderTemplates. showToast with an EAN, an amount and a template
 * name makes the view receive showAmountPicker. Its callback is invoked to make the pick, and the
 * test waits for dismiss. Finally the templates are re-read through the service, to confirm the
 * product was stored and not only shown.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.OrderTemplatesConverter;
import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateService;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import common.AmountCallback;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.Recorder;
import views.AddProductToOrderTemplateView;

/** The customer's order templates are offered, and a product with its picked amount lands in one. */
@RunWith(RobolectricTestRunner.class)
public class AddProductToOrderTemplatePresenterTest {

    /**
     * This backend is shared by every test in the class. It is started once before all tests and
     * stopped once after them.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // start(0) is paired with port() when building URLs, so the tests use whatever port the
        // backend reports rather than a fixed one.
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void offersTheTemplatesAndAddsTheProductWithItsAmount() throws Exception {
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // blockingFirst waits for the login to finish before any template request is made on the
        // same client.
        new LoginServiceImpl(client, new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("templates", Context.MODE_PRIVATE))).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        OrderTemplateService templates = new OrderTemplateServiceImpl(client);
        Recorder view = new Recorder(null);
        AddProductToOrderTemplatePresenter presenter = new AddProductToOrderTemplatePresenter(
                view.as(AddProductToOrderTemplateView.class), new Recorder(null).as(TrackingService.class), templates,
                new OrderTemplatesConverter());
        presenter.showProgress();
        view.await("showOrderTemplates");
        // args(name, 0) returns the arguments of the first recorded call of that method; element 0
        // is the template list.
        List<OrderTemplatesOverviewDisplayItem> offered = (List<OrderTemplatesOverviewDisplayItem>) view.args("showOrderTemplates", 0)[0];
        assertEquals(1, offered.size());
        assertEquals("Monthly workshop refill", offered.get(0).getTemplateName());

        presenter.showToast("4011231000039", 50, "Monthly workshop refill");
        ((AmountCallback) view.args("showAmountPicker", 0)[1]).onAmountSelected(new AmountSelection().setAmount(30));
        view.await("dismiss");
        // The template is read back from the service after dismiss. Three items means the product
        // was added to the one offered template.
        GetOrderTemplatesResponse.Templates refill = templates.getOrderTemplates(false).blockingFirst().getTemplates().get(0);
        assertEquals(3, refill.getItems().size());
        // Destroying the presenter ends its work before the class's backend is stopped.
        presenter.destroy();
    }
}
