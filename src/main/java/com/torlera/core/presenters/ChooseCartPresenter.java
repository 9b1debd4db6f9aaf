/*
 * Settles a clash between a pending cart and a remote cart with three outcomes: save the pending
 * items in "merge" mode, save them in "merge-use-app" mode, or drop the pending cart. Each choice
 * shows a wait notice on the AccountView, then runs an RxJava chain on the io scheduler and
 * delivers its result on the main thread. The chain ends by hiding loading and clearing the
 * account view, or by showing an error string for that path. Every subscription goes into one
 * CompositeDisposable: stop clears it, while destroy disposes it. start only records the screen
 * view, and showCartContent renders both carts through the mapper.
 */
package com.torlera.core.presenters;

import app.presenter.AccountView;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.ShoppingCartMapper;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.List;

public class ChooseCartPresenter implements ShoppingCartView {
    private final AccountView view;

    // Converters
    private final ShoppingCartMapper cartMapper;

    // Services
    private final ShoppingCartService shoppingCartService;
    private final TrackingService tracker;

    /**
     * Holds all running chains so that stop and destroy can cancel them together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ChooseCartPresenter(AccountView view, ShoppingCartMapper cartMapper, ShoppingCartService shoppingCartService, TrackingService tracker) {
        this.view = view;
        this.cartMapper = cartMapper;
        this.shoppingCartService = shoppingCartService;
        this.tracker = tracker;

        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void stop() {
        // clear cancels running chains but keeps the container usable, so a later action can
        // subscribe again after a stop.
        disposables.clear();
    }

    // Saves the cart items in "merge" mode, then clears the pending cart
    @Override
    public void showLoading() {
        // The notice goes up before the chain starts; each success and error handler below calls
        // hideAccountLoading to end it.
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // refreshCart emits the pending cart, whose items are saved in "merge" mode. toList waits
        // for upstream completion and gathers every save result into one list, so clearPendingCart
        // runs once after all saves rather than once per emission.
        disposables.add(shoppingCartService.refreshCart()
                .flatMap(pendingCart -> toCartObservable((GetShoppingCartResponse) pendingCart))
                .flatMap(cartItems -> mergeCartItems((List) cartItems))
                .toList().toObservable()
                .flatMap(remoteCart -> clearRemoteCart((List) remoteCart))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(pendingCart -> onMergeCartSelected((Boolean) pendingCart),
                        throwable -> showBothCartsError((Throwable) throwable))
        );
    }

    @Override
    public void start() {
        tracker.trackScreen("ChooseCart");
    }

    @Override
    public void showCartContent(GetShoppingCartResponse remoteCart, GetShoppingCartResponse pendingCart) {
        // Both responses go to the mapper together, with labels for the local, remote and merge
        // choices.
        view.showAccountDetails(Strings.get("choosecart_description"), cartMapper.convert(remoteCart, pendingCart), Strings.get("choosecart_local"), Strings.get("choosecart_remote"), Strings.get("choosecart_merge"));
    }

    // Saves the cart items in "merge-use-app" mode, then clears the pending cart
    @Override
    public void hideLoading() {
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // loadCart runs first and its answer is discarded. The pending cart is then refreshed,
        // its items are saved in "merge-use-app" mode, and it is cleared. Any error goes to
        // showLocalCartError.
        disposables.add(shoppingCartService.loadCart()
                .flatMap(remoteCart -> loadLocalCart(remoteCart))
                .map(pendingCart -> extractCartItems((GetShoppingCartResponse) pendingCart))
                .flatMap(itemList -> mergeUsingAppCart((List) itemList))
                .toList().toObservable()
                .flatMap(cartItems -> discardLocalCart((List) cartItems))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(cart -> onRemoteCartSelected((Boolean) cart),
                        throwable -> showLocalCartError((Throwable) throwable))
        );
    }

    @Override
    public void destroy() {
        // Unlike clear, dispose is final: any chain added afterwards is disposed immediately.
        disposables.dispose();
    }

    @Override
    public void showEmptyCart() {
        view.showAccountNotice(Strings.get("applications_gluefinder_please_wait"));

        // Only clears the pending cart, with nothing saved first, so its items are dropped.
        disposables.add(shoppingCartService.clearPendingCart()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> onLocalCartSelected((Boolean) result),
                        throwable -> showDeleteLocalCartError((Throwable) throwable))
        );
    }

    private static ObservableSource toCartObservable(GetShoppingCartResponse pendingCart) {
        // Observable.just rejects null, so a cart without an item list fails the chain with a
        // NullPointerException that reaches showBothCartsError.
        return Observable.just(pendingCart.getCart().getItems());
    }

    private static List extractCartItems(GetShoppingCartResponse pendingCart) {
        return pendingCart.getCart().getItems();
    }

    /**
     * The argument is ignored; this step only makes refreshCart start after loadCart has emitted.
     */
    private Observable loadLocalCart(Object cart) {
        return shoppingCartService.refreshCart();
    }

    private Observable mergeUsingAppCart(List itemList) {
        return shoppingCartService.saveCartItems(itemList, "merge-use-app");
    }

    private Observable mergeCartItems(List cartItems) {
        return shoppingCartService.saveCartItems(cartItems, "merge");
    }

    /**
     * cartItems is unused; the parameter only puts the clear after the collected save results.
     */
    private Observable discardLocalCart(List cartItems) {
        return shoppingCartService.clearPendingCart();
    }

    /**
     * Same as discardLocalCart: the list only sequences the clear after every merge save.
     */
    private Observable clearRemoteCart(List remoteCart) {
        return shoppingCartService.clearPendingCart();
    }

    /**
     * The Boolean from clearPendingCart is not inspected; any emitted value counts as success.
     */
    private void onRemoteCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    /**
     * Same ending as the other two outcomes: hide the loading state, then clear the account view.
     */
    private void onLocalCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    /**
     * Reached once, with the single value that clearPendingCart emits after the merge saves.
     */
    private void onMergeCartSelected(Boolean clearedLocalCart) {
        view.hideAccountLoading();
        view.clearAccount();
    }

    /**
     * Unlike the other two error handlers, it does not print the stack trace before showing the
     * error.
     */
    private void showLocalCartError(Throwable t) {
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_local"), Strings.get("STR_OK"));
    }

    private void showDeleteLocalCartError(Throwable t) {
        // The trace goes to standard error; the user sees only the fixed message with an OK
        // button.
        t.printStackTrace();
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_deleting_local"), Strings.get("STR_OK"));
    }

    /**
     * Any failure in showLoading's chain ends here, whether it happens in the refresh, a save or
     * the clear.
     */
    private void showBothCartsError(Throwable t) {
        t.printStackTrace();
        view.hideAccountLoading();
        view.showAccountError(Strings.get("choose_shoppingcart_error_both"), Strings.get("STR_OK"));
    }
}
