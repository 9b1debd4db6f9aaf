/*
 * Exercises the cart presenter against a fresh local shop backend for each test. setUp logs in,
 * puts two articles into the cart, refreshes the config, and attaches and shows the presenter;
 * each test then acts on the presenter and reads the cart as it is redrawn. Every redraw arrives
 * as a showItems call on the recording view, and items(n) waits for the n-th of them, so each test
 * counts its redraws from 1 in the order its actions cause them. positions and total pick the
 * article rows and the gross total out of a redraw. The amount test also reads the cart back from
 * the service to see that the change reached the backend.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import app.checkout.ArticleSearchUseCaseImpl;
import app.checkout.CartErrorsUseCase;
import app.checkout.CostUnitSelectionUseCaseImpl;
import app.checkout.SaveCostUnitUseCaseImpl;
import app.checkout.GetCartUseCaseImpl;
import app.checkout.PackagingUnitsUseCaseImpl;
import app.presenter.CartView2;
import backend.ShopBackend;

import com.torlera.core.helpers.converters.ScalePriceConverter;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.services.BudgetServiceImpl;
import com.torlera.core.services.CouponServiceImpl;
import com.torlera.core.services.DeliveryAddressServiceImpl;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.ProductService2Impl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopServiceImpl;

import common.AmountCallback;
import common.CartValidationStore;
import common.CouponStateStore;
import common.FlagStore;
import common.OrderLimitValidator;
import common.Strings;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkout.LocalizedUrlResolver;
import platform.AppContext;
import platform.PreferencesStore;
import support.Recorder;

import static org.robolectric.Shadows.shadowOf;

/** The cart lists the positions and the total; a changed amount and a removed item give the new total. */
@RunWith(RobolectricTestRunner.class)
public class CartPresenterTest {

    /**
     * Set up fresh in setUp, so every test starts from the same cart with the same two articles.
     */
    private ShopBackend backend;
    private ShoppingCartServiceImpl cart;
    private Recorder view;
    private CartPresenter presenter;

    @Before
    public void setUp() throws Exception {
        backend = new ShopBackend();
        backend.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // Loads the bundled strings; the cost center test selects its menu action by the text of
        // cart_item_costcenter.
        Strings.loadBundled(app);
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        PreferencesStore preferences = new PreferencesStore(app.getSharedPreferences("cart", Context.MODE_PRIVATE));
        LoginServiceImpl login = new LoginServiceImpl(client, preferences);
        login.loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        cart = new ShoppingCartServiceImpl(client, preferences);
        // The two articles added here are the cart's positions in every test. The deletion test
        // shows the displayed order: the first is removed and "0157 6 60" is left.
        cart.addItem("0157 5 40", "200").blockingFirst();
        cart.addItem("0157 6 60", "100").blockingFirst();
        RemoteConfigServiceImpl config = new RemoteConfigServiceImpl(client, preferences, new AppContext(app), new LocalizedUrlResolver(preferences));
        config.refreshConfig().blockingFirst();
        view = new Recorder(null);
        WebShopServiceImpl webShop = new WebShopServiceImpl(client);
        // The view is a recorder and so is tracking. Every other collaborator is a real service or
        // use case wired to the same client, preferences, cart and login.
        presenter = new CartPresenter(view.as(CartView2.class), cart, login, new Recorder(null).as(TrackingService.class),
                new OrderTemplateServiceImpl(client),
                config,
                new FavoritesRepositoryImpl(client), new DeliveryAddressServiceImpl(client, preferences, login), preferences,
                new CouponServiceImpl(client), new ScalePriceConverter(), new CartValidationStore(), new CouponStateStore(),
                new ProductService2Impl(client, cart), new GetCartUseCaseImpl(cart, login), new PackagingUnitsUseCaseImpl(webShop),
                new ArticleSearchUseCaseImpl(webShop), new CostUnitSelectionUseCaseImpl(login), new SaveCostUnitUseCaseImpl(cart),
                new CartErrorsUseCase(new BudgetServiceImpl(client), cart, login, new OrderLimitValidator()), new FlagStore());
        // attach and then onShow produce the first redraw, which items(1) in each test waits for.
        presenter.attach();
        presenter.onShow();
    }

    @After
    public void tearDown() {
        // Detaches the presenter before the backend goes away.
        presenter.detach();
        backend.stop();
    }

    @Test
    public void aChangedAmountShowsTheNewTotal() throws Exception {
        // The first redraw holds two positions and the total before any change.
        List<CartDisplayItem> shown = items(1);
        assertEquals(2, positions(shown).size());
        String before = total(shown);
        CartDisplayItem.CartItem screws = positions(shown).get(0);
        assertEquals(2, screws.getAmountInt());

        // Asks for the amount picker. The callback passed to showAmountPicker as its second
        // argument applies the chosen amount, here 5.
        presenter.changeItemAmount(screws);
        view.await("showAmountPicker");
        // The picker names the line's unit (the amount sheet prints it).
        assertEquals("PCS", String.valueOf(((AmountPickerDisplayItem) view.args("showAmountPicker", 0)[0]).getQuantityUnit()));
        ((AmountCallback) view.args("showAmountPicker", 0)[1]).onAmountSelected(new AmountSelection().setAmount(5).setPu(-1));

        // The new amount causes the second redraw, with 5 on the first position and a different
        // gross total.
        List<CartDisplayItem> after = items(2);
        assertEquals(5, positions(after).get(0).getAmountInt());
        assertTrue(before + " -> " + total(after), !before.equals(total(after)));
        // Loads the cart from the service again, to see that the count 5 reached the backend and
        // was not only shown.
        assertEquals(5, cart.loadCart().map(r -> ((com.torlera.core.models.services.GetShoppingCartResponse) r)
                .getCart().getItems().get(0).getCount()).blockingFirst());
    }

    @Test
    public void aRemovedItemLeavesTheCart() throws Exception {
        List<CartDisplayItem> shown = items(1);
        CartDisplayItem.CartItem screws = positions(shown).get(0);

        // A long click opens the item menu; its last entry is the one that leads to the delete
        // dialog.
        presenter.onItemLongClicked(screws);
        List<String> menu = (List<String>) view.args("showItemMenu", 0)[0];
        presenter.onItemActionSelected(menu.get(menu.size() - 1), screws);
        // Only checks that the delete dialog was asked for; the deletion itself is confirmed by
        // calling deleteItem directly.
        view.args("showDeleteItemDialog", 0);
        presenter.deleteItem(screws, shown);

        // After the second redraw only the other article is left.
        List<CartDisplayItem> after = items(2);
        assertEquals(1, positions(after).size());
        assertEquals("0157 6 60", positions(after).get(0).getProductNo());
    }

    @Test
    public void aCostCenterEnteredForAnItemIsShownWithIt() throws Exception {
        CartDisplayItem.CartItem screws = positions(items(1)).get(0);

        // Selects the cost center action by its localized menu text, the same way a tap on that
        // menu entry would.
        presenter.onItemActionSelected(Strings.get("cart_item_costcenter"), screws);
        view.await("showCostUnitTextInput");
        Object[] input = view.args("showCostUnitTextInput", 0);
        // The fourth argument names the kind of cost unit. It and the third argument are passed
        // back unchanged together with the entered value.
        assertEquals("COST_CENTER", input[3]);
        presenter.onCostUnitEntered("KST-4711", (String) input[2], (String) input[3]);

        // The entered value appears on the first position in the next redraw.
        assertEquals("KST-4711", positions(items(2)).get(0).getCostCenter());
    }

    /** A known coupon applies (the cart's coupon row) and comes off again; an unknown one is refused with the backend's reason. */
    @Test
    public void aCouponAppliesAndComesOffAndAnUnknownOneIsRefused() throws Exception {
        // Waits for the first redraw so that the redraws after each coupon action are counted from
        // 2.
        items(1);
        presenter.applyCoupon("WELCOME10", "cart");
        CartDisplayItem.CouponItem coupon = coupon(items(2));
        assertEquals("WELCOME10", coupon.getCouponCode());
        assertTrue(coupon.isApplied());

        // Removing the coupon makes a third redraw, in which the coupon row is no longer applied.
        presenter.removeCoupon("WELCOME10");
        assertTrue(!coupon(items(3)).isApplied());

        // An unknown code leaves the coupon row unapplied. In the fourth redraw it adds a
        // validation row that refers to COUPON and carries the backend's message.
        presenter.applyCoupon("NOSUCHCODE", "cart");
        List<CartDisplayItem> refused = items(4);
        assertTrue(!coupon(refused).isApplied());
        assertTrue(refused.stream().anyMatch(item -> item instanceof CartDisplayItem.CartValidationItem
                && "COUPON".equals(((CartDisplayItem.CartValidationItem) item).getReferenceId())
                && "unknown coupon".equals(((CartDisplayItem.CartValidationItem) item).getMessage())));
    }

    /**
     * The first coupon row of a redraw; fails the test when there is none.
     */
    private static CartDisplayItem.CouponItem coupon(List<CartDisplayItem> shown) {
        return (CartDisplayItem.CouponItem) shown.stream().filter(item -> item instanceof CartDisplayItem.CouponItem)
                .findFirst().orElseThrow(AssertionError::new);
    }

    /** The display items of the n-th showItems (from 1), once it has come. */
    private List<CartDisplayItem> items(int n) throws InterruptedException {
        // Polls up to 1000 times with 10 ms pauses, about 10 seconds plus the idling. Each round
        // first runs what is queued on the main looper, where the presenter's work may be posted,
        // and only then counts the showItems calls.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Counting and reading happen under the lock of the calls list, so the list cannot
            // change between them.
            synchronized (view.calls) {
                if (view.calls.stream().filter(c -> c.startsWith("showItems[")).count() >= n) {
                    // Example: items(2) returns once two showItems calls are recorded, with the
                    // arguments of the one at index 1.
                    return (List<CartDisplayItem>) view.args("showItems", n - 1)[0];
                }
            }
            Thread.sleep(10);
        }
        // The message lists every recorded call, to show what came instead.
        throw new AssertionError("showItems #" + n + " never came: " + view.calls);
    }

    /**
     * Keeps only article rows, in display order. The raw List cast lets the filtered stream be
     * returned as CartItem rows.
     */
    private static List<CartDisplayItem.CartItem> positions(List<CartDisplayItem> items) {
        return (List) items.stream().filter(i -> i instanceof CartDisplayItem.CartItem).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Returns the gross total of the first summary row; a redraw without one fails the test.
     */
    private static String total(List<CartDisplayItem> items) {
        for (CartDisplayItem item : items) {
            if (item instanceof CartDisplayItem.SummaryItem) {
                return ((CartDisplayItem.SummaryItem) item).getGrossTotal();
            }
        }
        throw new AssertionError("no total in " + items);
    }
}
