/*
 * Exercises the login, article search, cart, ordering and remote config services over HTTP against
 * one ShopBackend shared by the class. Each test gets a fresh PreferencesStore, RemoteClient and
 * LoginService from setUp. The backend is started and stopped only once, so its state carries
 * across tests. Tests that need a session call logIn first and then build their services on the
 * same client and preferences.
 */
package com.torlera.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.ShopBackend;

import app.checkout.LocalizedUrlResolver;

import com.torlera.core.models.services.ConfigVersion;
import com.torlera.core.models.services.CreateShopOrderResponse;
import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.SearchArticlesResponse;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;

/**
 * The main services end to end against the stand-in backend, started on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopServicesTest {

    private static ShopBackend backend;
    private PreferencesStore preferences;
    private RemoteClient client;
    private LoginService login;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // The login and cart services built in a test share this "test" preferences file.
        preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE));
        client = new RemoteClient("http://127.0.0.1:" + backend.port());
        login = new LoginServiceImpl(client, preferences);
    }

    /**
     * Blocks until the login completes, so the next call runs with the session in place.
     */
    private void logIn(String user, String password) {
        login.loginByUserName(user, password, "username").blockingFirst();
    }

    @Test
    public void loginChecksThePassword() {
        // test() subscribes a TestObserver. The error is cast to RemoteClient.ServiceException and
        // its status code is compared with ERROR_AUTHENTICATION.
        login.loginByUserName("anna.meier", "wrong", "username").test()
                .assertError(e -> "ERROR_AUTHENTICATION".equals(((RemoteClient.ServiceException) e).getStatusCode()));
        // A refused password must leave the service logged out.
        assertFalse(login.isLoggedIn());
        // The correct password on the same service emits SUCCESSFUL and fills the login response
        // read below.
        login.loginByUserName("anna.meier", "secret1", "username").test().assertValue(LoginService.LoginResult.SUCCESSFUL);
        assertEquals("40001", login.getLoginResponse().getUser().getCustomerID());
        assertTrue(login.hasRight("Right.ACCESS_ORDERS"));
    }

    @Test
    public void searchFindsArticlesHoldingEveryWord() {
        WebShopService webShop = new WebShopServiceImpl(client);
        // With sort key "price", offset 0 and page size 20, four articles match "glove" and 0899
        // 410 8 is expected first.
        SearchArticlesResponse gloves = (SearchArticlesResponse) webShop.search("glove", null, "price", 0, 20).blockingFirst();
        assertEquals(4, gloves.getTotalCount());
        assertEquals("0899 410 8", gloves.getArticles().get(0).getProductNumber());
        // Adding a second word narrows the result to one article; this search passes no sort key.
        SearchArticlesResponse cut = (SearchArticlesResponse) webShop.search("cut glove", null, null, 0, 20).blockingFirst();
        assertEquals(1, cut.getTotalCount());
    }

    @Test
    public void cartAddsInPackagingUnitsAndIsCached() {
        logIn("lena.huber", "schrauben");
        ShoppingCartService cart = new ShoppingCartServiceImpl(client, preferences);
        // Adding 150 pieces gives a count of 2 in the loaded cart, so the count is asserted in
        // packaging units rather than pieces.
        cart.addItem("0157 5 40", "150").blockingFirst();
        GetShoppingCartResponse loaded = (GetShoppingCartResponse) cart.loadCart().blockingFirst();
        assertEquals(2, loaded.getCart().getItems().get(0).getCount());
        assertEquals(17.8, loaded.getCart().getTotalNetPrice(), 0.001);
        // getCachedCart makes no request; it returns the cart that loadCart just stored.
        assertEquals("0157 5 40", cart.getCachedCart().getCart().getItems().get(0).getProduct());
        // deleteItem is expected to emit true for the removed article.
        cart.deleteItem("0157 5 40").test().assertValue(true);
    }

    @Test
    public void placedOrderIsListedInTheHistory() {
        logIn("jonas.keller", "hammer22");
        // Puts quantity 2 of 0648 8 120 in the cart; the history's net total of 7.5 is asserted
        // for the order built from it.
        new ShoppingCartServiceImpl(client, preferences).addItem("0648 8 120", "2").blockingFirst();
        // Only the platform and four string arguments are given; every other argument is null.
        CreateShopOrderResponse order = (CreateShopOrderResponse) new OrderServiceImpl(client).placeBranchOrder(null,
                OrderService.Platform.ANDROID, null, "for site B", null, null, null, null, null, "INVOICE", null, "B100",
                null, null, null).blockingFirst();
        assertEquals(CreateShopOrderResponse.SHOP_ORDER_OK, order.getStatusCode());
        GetOrderHistoryResponse history = (GetOrderHistoryResponse) new OrderHistoryServiceImpl(client).getOrders(null).blockingFirst();
        // The newest order is expected first in the history, matched by the transaction id the
        // order call returned.
        assertEquals(order.getTransactionId(), history.getOrders().get(0).getOrderNumber());
        assertEquals(7.5, history.getOrders().get(0).getTotalNetPrice(), 0.001);
    }

    @Test
    public void remoteConfigIsFetchedAndStored() {
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        // Blocks until the fetch completes, so hasValidConfig and getCurrentCompanyConfig read the
        // config it stored.
        config.fetchRemoteConfig().blockingFirst();
        assertTrue(config.hasValidConfig());
        assertEquals("Tools & Fasteners Germany", config.getCurrentCompanyConfig().getName());
        // getConfigVersion returns an observable; blockingFirst takes its first emitted version.
        assertEquals(7, ((ConfigVersion) config.getConfigVersion().blockingFirst()).getVersion());
    }
}
