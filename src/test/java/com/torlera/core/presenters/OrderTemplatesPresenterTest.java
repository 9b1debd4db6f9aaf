/*
 * Drives the order template overview and detail presenters against a ShopBackend that each test
 * starts in logIn and stops afterwards, so each test gets a backend of its own. Views and tracking
 * are Recorder proxies, and assertions read their recorded calls by method name and call index.
 * The first test adds a template, lists both templates, opens one and deletes another, then checks
 * the server. The second loads a template's items, filters them, and puts them all into the cart.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.BulkCartUseCaseImpl;
import app.checkout.CartUseCaseImpl;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.OrderTemplatesConverter;
import com.torlera.core.helpers.converters.ProductItemConverter;
import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.OrderTemplatesDetailDisplayItem;
import com.torlera.core.models.views.OrderTemplatesOverviewDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateService;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import common.FlagStore;
import common.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;
import support.Recorder;
import usecases.DeleteOrderTemplatesUseCaseImpl;
import views.OrderTemplatesDetailView;
import views.OrderTemplatesOverviewView;

/** The customer's order templates are listed, one is deleted, and a template's items go to the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplatesPresenterTest {

    /**
     * An instance field, because a new backend is made before each test.
     */
    private ShopBackend backend;
    private RemoteClient client;
    private PreferencesStore preferences;
    private OrderTemplateService templates;

    @Before
    public void logIn() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("order-templates", Context.MODE_PRIVATE));
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // The same service is given to the presenters and used by the tests to read the server's
        // templates afterwards.
        templates = new OrderTemplateServiceImpl(client);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsTheTemplatesAndDeletesOne() throws Exception {
        // Creates a template under this name that lists first, ahead of the backend's "Monthly
        // workshop refill".
        templates.addProductToOrderTemplate("4011231000039", 100, "Anchors for site B").blockingFirst();
        Strings.putAll(Map.of("ordertemplates_deletion_succeed", "{0} deleted", "ordertemplates_deletion_button_label", "Delete ({0})"));
        Recorder view = new Recorder(null);
        OrderTemplatesPresenter presenter = new OrderTemplatesPresenter(view.as(OrderTemplatesOverviewView.class), templates,
                new Recorder(null).as(TrackingService.class), new OrderTemplatesConverter(), new FlagStore(),
                new DeleteOrderTemplatesUseCaseImpl(templates), preferences);

        // Starts the load; await blocks until showContent has been recorded, so showTemplates is
        // already there.
        presenter.showLoading();
        view.await("showContent");
        // args(name, n) returns the arguments of the n-th call of that name, counted from 0;
        // element 0 is the list of rows.
        List<OrderTemplatesOverviewDisplayItem> shown = (List<OrderTemplatesOverviewDisplayItem>) view.args("showTemplates", 0)[0];
        assertEquals("Anchors for site B", shown.get(0).getTemplateName());
        assertEquals("Monthly workshop refill", shown.get(1).getTemplateName());

        // Opens the second template; its two items arrive as the first argument of
        // showTemplateItems.
        presenter.onTemplateClicked(shown.get(1));
        assertEquals(2, ((List<?>) view.args("showTemplateItems", 0)[0]).size());

        List<OrderTemplatesOverviewDisplayItem> rows = new ArrayList<>(shown);
        // Passing the first template's id deletes that template; the results are read from the
        // view and then from the server.
        presenter.showTemplates(shown.get(0).getTemplateId(), rows);
        // await returns the call as name[arguments]; the regex keeps what is inside the brackets,
        // so "{0} deleted" with one template gives "1 deleted".
        assertEquals("1 deleted", view.await("showDeletionSuccess").replaceAll(".*\\[(.*)\\]", "$1"));
        // The label's count placeholder is filled with 0 after the deletion.
        assertEquals("setDeleteButtonLabel[Delete (0)]", view.await("setDeleteButtonLabel"));
        // Two templates existed before and one was deleted, so the server lists one.
        assertEquals(1, templates.getOrderTemplates(false).blockingFirst().getTemplates().size());
        presenter.destroy();
    }

    @Test
    public void loadsATemplatesProductsFiltersThemAndPutsThemIntoTheCart() throws Exception {
        // With no template added in this test, the first template on the server is the one with
        // the two items.
        GetOrderTemplatesResponse.Templates refill = templates.getOrderTemplates(false).blockingFirst().getTemplates().get(0);
        List<OrderTemplatesDetailDisplayItem> items = new ArrayList<>();
        for (GetOrderTemplatesResponse.OrderTemplateItem item : refill.getItems()) {
            // Each server item is wrapped together with its template's id.
            items.add(new OrderTemplatesDetailDisplayItem(refill.getTemplateId(), item));
        }
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        Strings.putAll(Map.of("productsearch_added_to_cart", "{0} added to the cart"));
        Recorder view = new Recorder(null);
        OrderTemplatesDetailPresenterImpl presenter = new OrderTemplatesDetailPresenterImpl(view.as(OrderTemplatesDetailView.class),
                new WebShopServiceImpl(client), cart, new Recorder(null).as(TrackingService.class), new ProductItemConverter(),
                new BulkCartUseCaseImpl(cart), new CartUseCaseImpl(templates));

        // The presenter writes the names into the given items, so the test reads the name from its
        // own list.
        presenter.showTemplateNames(items);
        view.await("setItems");
        assertEquals("Wood screw 5x40", items.get(0).getName());

        presenter.showTemplateProducts("SCREW", items);
        // The second setItems call, index 1, holds only the first item.
        assertEquals(List.of(items.get(0)), view.args("setItems", 1)[0]);

        presenter.showEmptyTemplates(items);
        // The count in the message is the number of items put into the cart: 2.
        assertEquals("showMessage[2 added to the cart]", view.await("showMessage"));
        // The cart is reloaded from the server rather than read from the presenter.
        GetShoppingCartResponse inCart = (GetShoppingCartResponse) cart.loadCart().blockingFirst();
        assertEquals(2, inCart.getCart().getItems().size());
        assertTrue(inCart.getCart().getItems().get(0).getCount() >= 5);
        presenter.destroy();
    }
}
