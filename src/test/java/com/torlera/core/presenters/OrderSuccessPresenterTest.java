/*
 * Runs the order success presenter against a local ShopBackend after a real login, a remote config
 * fetch and a cart add, then checks what it did through a hand-written recording view. All setup
 * calls block, so the presenter starts from a logged-in session whose server cart already holds
 * one item. The preferences store is shared state: the test writes an order number into it and
 * expects the presenter to blank it. The backend is started once for the class and stopped after
 * all tests.
 */
package com.torlera.core.presenters;

import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.idleUntil;
import static com.torlera.core.presenters.ApplicationWorldsPresenterTest.noTracking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import common.Strings;

import app.checkout.LocalizedUrlResolver;

import backend.ShopBackend;

import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.PreferencesStore;

import views.OrderSuccessView;

/**
 * After an order, the success screen clears what the checkout stored and offers the items the server cart
 * still holds (delivery type "CAC").
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSuccessPresenterTest {

    /**
     * Shared by the whole class: it is started in startBackend and stopped in stopBackend.
     */
    private static ShopBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ShopBackend();
        // The client address below is built from backend.port() after start, so the test does not
        // depend on the argument given here.
        backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void clearsTheCheckoutAndOffersTheItemsLeftInTheCart() throws Exception {
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("order-success", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        // blockingFirst waits for the first emission, so the session exists before config and cart
        // use the same client and preferences.
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ConfigService config = new RemoteConfigServiceImpl(client, preferences,
                new AppContext(RuntimeEnvironment.getApplication()), new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        ShoppingCartServiceImpl cart = new ShoppingCartServiceImpl(client, preferences);
        // This item stays in the server cart and is what the presenter later offers as items left.
        cart.addItem("0157 5 40", "150").blockingFirst();
        // The assertion below expects an empty string rather than the null default, so the
        // presenter must overwrite this key with "" rather than only drop it.
        preferences.putString("preferences_customer_order_no", "PO-7");
        // The {0} in the email text is where the address passed to loadSameDayData appears in the
        // success message.
        Strings.putAll(java.util.Map.of("order_success_detail_clickcollect_with_email_single", "Confirmation goes to {0}",
                "cart_items_left", "Items left in the cart"));

        RecordingView view = new RecordingView();
        // The cart service fills two of the constructor's parameters.
        OrderSuccessPresenter presenter = new OrderSuccessPresenter(view, noTracking(), cart, preferences, config, cart);
        presenter.loadSameDayData("CAC", "anna@example.org");
        presenter.refreshView();
        // The cart confirmation is the last output awaited, so the other fields are set by the
        // time the assertions run.
        idleUntil(() -> view.confirmation != null);

        assertEquals("", preferences.getString("preferences_customer_order_no", null));
        assertTrue(view.successMessage.contains("anna@example.org"));
        assertTrue(view.cartCleared);
        assertEquals("Items left in the cart", view.confirmation);
    }

    /**
     * Keeps only the three outputs the test checks; every other view callback does nothing.
     */
    static class RecordingView implements OrderSuccessView {
        String successMessage;
        boolean cartCleared;
        String confirmation;

        @Override public void setLoading(boolean loading) { }
        @Override public void showLoadingMessage(String message) { }
        @Override public void showBackButton(String text) { }
        @Override public void showSuccessMessage(String title, String message, String icon) { successMessage = message; }
        @Override public void showSurveyDialog(String title, String message, String positiveText, String laterText,
                                               String negativeText, Runnable onPositive, Runnable onLater, Runnable onNegative) { }
        @Override public void openUrl(String url) { }
        @Override public void clearCart() { cartCleared = true; }
        @Override public void showCartConfirmation(String title, String message, String positiveText, String negativeText,
                                                   Runnable onPositive, Runnable onNegative) {
            // Only the title is kept, and neither runnable is called, so the test never accepts or
            // declines the offer.
            confirmation = title;
        }
    }
}
