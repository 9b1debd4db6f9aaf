/*
 * Runs ScanPreviewPresenter with real checkout use cases over a ShopBackend made for each test,
 * then checks the outcome both on the recorded view and in the cart the backend returns.
 * ScanArticles and AddToCartUseCase share one WebShopServiceImpl, and AddToCartUseCase and the
 * final loadCart share one ShoppingCartServiceImpl and the logged-in session in preferences.
 * showScanQuantity must come first so the presenter has an item to show; onCartItemEdit then puts
 * that item into the cart and closes the preview.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.AddToCartUseCase;
import app.checkout.PackagingUnitsUseCase;
import app.checkout.ScanArticles;
import app.presenter.CartEditView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.models.presenters.PositionMetaData;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/** A scanned EAN is previewed as the article in the scanned amount and put into the cart from there. */
@RunWith(RobolectricTestRunner.class)
public class ScanPreviewTest {

    /**
     * A new backend is made for each test instance; it is started inside the test and stopped
     * afterwards even when an assertion fails.
     */
    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void scannedArticleIsPreviewedAndAddedToTheCart() throws Exception {
        backend.start(0);
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("preview", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        WebShopServiceImpl webShop = new WebShopServiceImpl(client);
        ShoppingCartServiceImpl carts = new ShoppingCartServiceImpl(client, preferences);
        // Tracking and packaging-units calls share one log; they are recorded and answered with
        // null, false or zero.
        Recorder host = new Recorder();
        Recorder view = new Recorder();
        ScanPreviewPresenter presenter = new ScanPreviewPresenter(view.as(CartEditView.class), host.as(TrackingService.class),
                host.as(PackagingUnitsUseCase.class), new ScanArticles(webShop),
                new AddToCartUseCase(carts, login, webShop, new LinkConverter(), new PackagingSizeConverter()),
                new PositionMetaData());

        // The EAN is looked up and resolves to article 0157 6 60, and the scanned quantity 2
        // becomes the item's amount.
        presenter.showScanQuantity(new ScanMetaData().setValue("4011231000039").setValueType(ScanMetaData.ValueType.EAN), 2);
        // [1] is the first argument of the latest showItem call.
        CartDisplayItem.CartItem item = (CartDisplayItem.CartItem) view.await("showItem")[1];
        assertEquals("0157 6 60", item.getProductNo());
        assertEquals(2, item.getAmountInt());

        presenter.onCartItemEdit(item);
        view.await("dismiss");
        // The failure message lists every recorded call name, so a missing showTotal shows what
        // the view did get.
        assertTrue(view.names().toString(), view.called("showTotal"));
        // The cart is read back from the backend, apart from anything the view was told.
        GetShoppingCartResponse cart = (GetShoppingCartResponse) carts.loadCart().blockingFirst();
        StringBuilder lines = new StringBuilder();
        for (GetShoppingCartResponse.Item line : cart.getCart().getItems()) {
            lines.append(line.getEan()).append(" x ").append(line.getCount()).append("; ");
        }
        // The match is on the EAN followed by ' x ', whatever the count, and the joined lines
        // appear in the failure message.
        assertTrue(lines.toString(), lines.toString().contains("4011231000039 x "));
    }
}
