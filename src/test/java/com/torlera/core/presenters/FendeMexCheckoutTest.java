/*
 * Walks one Scan & Go order through four presenters that share a single preferences store, cart,
 * FendeMexService and backend client. A blocking login, a remote-config fetch and a branch update
 * load state first. The cart presenter then shows the line and applies a coupon, and the checkout
 * presenter writes an order reference into preferences. The summary presenter and the success
 * presenter run next, with that reference passed to the success screen. Each presenter reports to
 * its own recorder, and one host recorder stands in for the tracking and navigation interfaces.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.checkout.CostUnitSelectionUseCase;
import app.checkout.FendeMexLimitCheck;
import app.checkout.LocalizedUrlResolver;
import app.checkout.StoreBranchInfo;
import app.checkout.StoreDeactivatorCheck;
import app.presenter.CartView;
import app.presenter.CheckoutView;
import app.presenter.OrderSuccessView;
import app.presenter.WishlistView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.CheckoutItemConverter;
import com.torlera.core.helpers.converters.CostCenterConverter;
import com.torlera.core.helpers.converters.FendeMexCartConverter;
import com.torlera.core.helpers.converters.ListMapper;
import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexOrderSuccessViewData;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.FendeMexServiceImpl;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.TrackingService;

import common.CartValidationStore;
import common.CouponCalculator;
import common.CouponStateStore;
import common.GuideNavigator;
import common.Tracker;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AppContext;
import platform.ColorResolver;
import platform.PreferencesStore;
import platform.StoredBranches;
import storage.StoreCart;
import usecases.TransferFendeMexOrderUseCase;

/**
 * The Scan &amp; Go cart of a store with a coupon applied, the checkout (the user's cost center and
 * order number, the order reference from the backend), the summary that transfers the order to the store, and the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FendeMexCheckoutTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cartWithCouponIsCheckedOutAndTransferredToTheStore() throws Exception {
        backend.start(0);
        Context app = RuntimeEnvironment.getApplication();
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("sag", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        LoginService login = new LoginServiceImpl(client, preferences);
        // Login, remote config and the branch update each block on their first emission, so the
        // presenters below start from loaded state.
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        ConfigService config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app),
                new LocalizedUrlResolver(preferences));
        config.fetchRemoteConfig().blockingFirst();
        new BranchServiceImpl(client, preferences).updateBranches(1L).blockingFirst();
        // Reads from the same preferences store that updateBranches was given.
        StoredBranches branches = new StoredBranches(preferences);
        FendeMexService fendeMex = new FendeMexServiceImpl(client, preferences);
        StoreCart cart = new StoreCart();
        // One cart line with quantity 3, the factor used in the coupon arithmetic checked below.
        cart.save(SaveFendeMexItemManualParams.fromProduct("4011231000015", null, "0157 5 40", 3, 1));
        // One recorder stands behind the tracking, guide, tracker and cost unit interfaces, so all
        // of their calls land in one log.
        Recorder host = new Recorder();
        TrackingService tracker = host.as(TrackingService.class);

        Recorder cartView = new Recorder();
        FendeMexCartPresenter cartPresenter = new FendeMexCartPresenter(cartView.as(CartView.class), tracker, cart, fendeMex,
                config, new FendeMexCartConverter(preferences), preferences, new CartValidationStore(), new CouponStateStore(),
                new FendeMexLimitCheck(branches, login, cart, fendeMex, new CouponCalculator(), preferences),
                new StoreBranchInfo(branches, fendeMex), host.as(GuideNavigator.class));
        cartPresenter.loadPlant("B100");
        // The screen's resume loads the cart; its rows come through the main looper.
        for (int i = 0; i < 50 && !cartView.called("showCartItems"); i++) {
            // resume is repeated until showCartItems has been recorded. Each round pauses 100 ms
            // and then drains the main looper, for at most 50 rounds (about 5 s).
            cartPresenter.resume("B100");
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // Element 1 of the showCartItems arguments is the row list. Row 0 is the product line and
        // row 1 is the coupon row, not yet applied.
        List<?> rows = (List<?>) cartView.await("showCartItems")[1];
        assertEquals("0157 5 40", ((CartDisplayItem.CartItem) rows.get(0)).getProductNo());
        assertFalse(((CartDisplayItem.CouponItem) rows.get(1)).isApplied());

        // Clears the log so that the next await matches the showCartItems call made after the
        // coupon, not the earlier one.
        cartView.calls.clear();
        // The coupon code is passed here, and the assertions below expect the coupon row to show
        // it as applied.
        cartPresenter.updateQuantity("B100", "WELCOME10");
        rows = (List<?>) cartView.await("showCartItems")[1];
        assertEquals("WELCOME10", ((CartDisplayItem.CouponItem) rows.get(1)).getCouponCode());
        assertTrue(((CartDisplayItem.CouponItem) rows.get(1)).isApplied());
        // 3 × 8.90 less 10 %, within the user's credit limit: the store (no 24 h store) takes the order at once.
        assertEquals(24.03, new CouponCalculator().calculate(cart.getItems(), "WELCOME10",
                preferences.getString("preferences_scan_and_go_coupon_object", "")), 0.001);
        // In the coupon total checked just above, 3 × 8.90 = 26.70, and taking off 10 % (2.67)
        // leaves 24.03. The 0.001 delta absorbs floating-point error. The coupon object is read
        // from preferences and falls back to an empty string.
        cartPresenter.startCheckout("B100");
        // Waits for hideCart before a separate checkout presenter is built.
        cartView.await("hideCart");

        Recorder checkoutView = new Recorder();
        FendeMexCheckoutPresenter2 checkout = new FendeMexCheckoutPresenter2(checkoutView.as(CheckoutView.class), preferences,
                new CostCenterConverter(), new CheckoutItemConverter(), host.as(Tracker.class), tracker, login, fendeMex,
                host.as(CostUnitSelectionUseCase.class));
        // Cost center and order number are written before showEmpty, so they are already in
        // preferences when the checkout runs.
        preferences.putString("preferences_scan_and_go_cost_center", "CC-7");
        preferences.putString("preferences_scan_and_go_order_number", "PO-4711");
        checkout.showEmpty();
        checkoutView.await("showLoading");
        // The reference is read back from the shared preferences; an absent value gives an empty
        // string, which fails the prefix check.
        String orderNumber = preferences.getString("preferences_scan_and_go_order_reference", "");
        // The reference itself is the failure message, so a wrong value shows in the report.
        assertTrue(orderNumber, orderNumber.startsWith("SG"));

        Recorder summaryView = new Recorder();
        // Shares the cart, config, service and branches used above, so the summary works on the
        // single line saved earlier.
        FendeMexSummaryPresenter summary = new FendeMexSummaryPresenter(summaryView.as(WishlistView.class), tracker, cart, config,
                fendeMex, branches, new ListMapper(), new TransferFendeMexOrderUseCase(fendeMex),
                new StoreDeactivatorCheck(branches, fendeMex));
        summary.loadPlant("B100");
        // Element 1 of the showItems arguments is expected to hold one item, matching the one cart
        // line.
        assertEquals(1, ((List<?>) summaryView.await("showItems")[1]).size());
        summary.showDocumentSaved("B100");
        // The test expects showError with the plant id as its second argument.
        assertEquals("B100", summaryView.await("showError")[1]);

        Recorder successView = new Recorder();
        new FendeMexOrderSuccessPresenterImpl(successView.as(OrderSuccessView.class), tracker, new ColorResolver())
                .showRecommendations(orderNumber);
        // The success view data carries the icon colour as a hex string, and the test compares it
        // exactly.
        assertEquals("#2E7D32", ((FendeMexOrderSuccessViewData) successView.await("showOrder")[1]).getIconColor());
    }
}
