package com.torlera.core.presenters;

import app.presenter.AccountView;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.ShoppingCartMapper;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import dd.c_2;
import dd.f_2;

import java.util.List;

/**
 * Offers three ways to settle a pending cart against the remote cart. showLoading saves in "merge"
 * mode, hideLoading saves in "merge-use-app" mode, and showEmptyCart only discards. Every path
 * shows a wait notice and clears the pending cart last. On success every path ends the same way.
 */
public class ChooseCartPresenter implements ShoppingCartView {
    private final AccountView view;

    // Converters
    private final ShoppingCartMapper cartMapper;

    // Services
    private final ShoppingCartService shoppingCartService;
    private final TrackingService tracker;

    /**
     * Every subscription started here is added to this container so that stop and destroy act on
     * all outstanding work.
     */
    private final ed.a_2 disposables;

    public ChooseCartPresenter(AccountView view, ShoppingCartMapper cartMapper, ShoppingCartService shoppingCartService, TrackingService tracker) {
        this.view = view;
        this.cartMapper = cartMapper;
        this.shoppingCartService = shoppingCartService;
        this.tracker = tracker;

        disposables = new ed.a_2();
    }

    @Override
    public void stop() {
        disposables.d();
    }

    // Saves the cart items in "merge" mode, then clears the pending cart
    @Override
    public void showLoading() {
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // The pending cart is read first and its items are saved in "merge" mode. Clearing the
        // pending cart comes after the save in the chain. An error at any step is reported through
        // showBothCartsError.
        disposables.b(shoppingCartService.refreshCart()
                .G(pendingCart -> toCartObservable((GetShoppingCartResponse) pendingCart))
                .G(cartItems -> mergeCartItems((List) cartItems))
                .n0().i()
                .G(remoteCart -> clearRemoteCart((List) remoteCart))
                .h0(td.a_2.b())
                .Q(BackgroundScheduler.get())
                .e0(pendingCart -> onMergeCartSelected((Boolean) pendingCart),
                        throwable -> showBothCartsError((Throwable) throwable))
        );
    }

    @Override
    public void start() {
        tracker.trackScreen("ChooseCart");
    }

    @Override
    public void showCartContent(GetShoppingCartResponse remoteCart, GetShoppingCartResponse pendingCart) {
        view.showAccountDetails(Strings.get("choosecart_description"), cartMapper.convert(remoteCart, pendingCart), Strings.get("choosecart_local"), Strings.get("choosecart_remote"), Strings.get("choosecart_merge"));
    }

    // Saves the cart items in "merge-use-app" mode, then clears the pending cart
    @Override
    public void hideLoading() {
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // loadCart runs first and its Boolean is discarded. The pending cart is then refreshed,
        // its items are saved in "merge-use-app" mode, and it is cleared. Any error goes to
        // showLocalCartError.
        disposables.b(shoppingCartService.loadCart()
                .G(remoteCart -> loadLocalCart((Boolean) remoteCart))
                .O(pendingCart -> extractCartItems((GetShoppingCartResponse) pendingCart))
                .G(itemList -> mergeUsingAppCart((List) itemList))
                .n0().i()
                .G(cartItems -> discardLocalCart((List) cartItems))
                .h0(td.a_2.b())
                .Q(BackgroundScheduler.get())
                .e0(cart -> onRemoteCartSelected((Boolean) cart),
                        throwable -> showLocalCartError((Throwable) throwable))
        );
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showEmptyCart() {
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // Discards the pending cart without saving any of its items.
        disposables.b(shoppingCartService.clearPendingCart()
                .h0(td.a_2.b())
                .Q(BackgroundScheduler.get())
                .e0(result -> onLocalCartSelected((Boolean) result),
                        throwable -> showDeleteLocalCartError((Throwable) throwable))
        );
    }

    /**
     * The response's cart and its item list must be non-null here.
     */
    private static f_2 toCartObservable(GetShoppingCartResponse pendingCart) {
        return c_2.N(pendingCart.getCart().getItems());
    }

    private static List extractCartItems(GetShoppingCartResponse pendingCart) {
        return pendingCart.getCart().getItems();
    }

    /**
     * The argument is unused. This step only orders refreshCart after loadCart.
     */
    private c_2 loadLocalCart(Boolean cart) {
        return shoppingCartService.refreshCart();
    }

    private c_2 mergeUsingAppCart(List itemList) {
        return shoppingCartService.saveCartItems(itemList, "merge-use-app");
    }

    private c_2 mergeCartItems(List cartItems) {
        return shoppingCartService.saveCartItems(cartItems, "merge");
    }

    private c_2 discardLocalCart(List cartItems) {
        return shoppingCartService.clearPendingCart();
    }

    private c_2 clearRemoteCart(List remoteCart) {
        return shoppingCartService.clearPendingCart();
    }

    /**
     * The Boolean from clearPendingCart is not inspected. All three choices end identically on
     * success.
     */
    private void onRemoteCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    private void onLocalCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    private void onMergeCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    private void showLocalCartError(Throwable t) {
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_local"), Strings.get("STR_OK"));
    }

    private void showDeleteLocalCartError(Throwable t) {
        t.printStackTrace();
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_deleting_local"), Strings.get("STR_OK"));
    }

    private void showBothCartsError(Throwable t) {
        t.printStackTrace();
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_both"), Strings.get("STR_OK"));
    }
}
