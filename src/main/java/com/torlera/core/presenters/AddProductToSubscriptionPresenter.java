/*
 * Runs the add-a-product-to-a-subscription screen. addProduct combines the country config for a
 * media code with the freshly loaded user, converts the pair with mapper and shows the display
 * item. The amount and subscription callbacks redraw single parts of the view. showOrderDetails
 * sends the add request and tracks how it ended. Every RxJava subscription goes into one
 * CompositeDisposable: stop clears it and it can still be used, while destroy disposes it for
 * good.
 */
package com.torlera.core.presenters;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.Pair;
import common.Strings;

import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.FastEntryResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.views.AddProductToSubscriptionDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.SubscriptionsDisplayItem;
import com.torlera.core.services.ProductService2;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;
import com.torlera.core.services.WebShopService;

import app.presenter.ProductSubscriptionView;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddProductToSubscriptionPresenter implements SubscriptionsOverviewView {

    /**
     * Milliseconds by which showOrderDetails holds back a successful add result. It is
     * package-private and not final, so code in this package can change it; a value of 0 removes
     * the wait.
     */
    int timeout = 1000;
    private final TrackingService tracker;
    private final com.torlera.core.helpers.converters.AddProductToSubscriptionConverter mapper;
    private final ProductSubscriptionView view;
    /**
     * Shared by addProduct and showOrderDetails. stop and destroy cancel whatever is still pending
     * in it.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final WebShopService catalogService;
    private final UserService userService;
    private final ProductService2 productService;
    private final SubscriptionConverter subscriptionConverter;

    public AddProductToSubscriptionPresenter(ProductSubscriptionView view,
                                             TrackingService tracker,
                                             ProductService2 productService, UserService userService,
                                             WebShopService catalogService,
                                             SubscriptionConverter subscriptionConverter,
                                             com.torlera.core.helpers.converters.AddProductToSubscriptionConverter mapper) {
        this.view = view;
        this.tracker = tracker;
        this.catalogService = catalogService;
        this.productService = productService;
        this.userService = userService;
        this.subscriptionConverter = subscriptionConverter;
        this.mapper = mapper;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * zip emits only once both sources have emitted, and it pairs their items in order. If either
     * source fails, showUnknownError runs instead. subscribeOn(io) covers the loads and the map
     * step, and observeOn moves only the handlers onto the main thread.
     */
    @Override
    public void addProduct(String mediaCode) {
        view.showTitle(Strings.get("subscription_add_product_title"));
        view.showAddingProgress();
        // Combine the web shop data with the current user before converting to the display item
        disposables.add(Observable.zip(this.catalogService.loadCountryConfig(mediaCode), userService.loadUser(true), (Pair::new))
                .map(mapper)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(item -> showAddedProduct((AddProductToSubscriptionDisplayItem) item),
                        error -> showUnknownError((Throwable) error)));
    }

    /**
     * Empties the screen before showing the error, so no partly drawn form stays behind it. The
     * action handed to the error is view::hideProgress.
     */
    private void showUnknownError(Throwable error) {
        error.printStackTrace();
        view.clearContent();
        view.showErrorWithRetry(Strings.get("unknown_error_title"), Strings.get("subscriptions_add_unknown_error_message"), view::hideProgress);
    }

    /**
     * Tracks the computed quantity that was sent, not the raw picker value, and resets the view's
     * add state so another add can be tried.
     */
    private void onAddError(String ean, int quantity, String subscription, Throwable error) {
        error.printStackTrace();
        tracker.trackAddProduct(ean, quantity, subscription, "error-unknown");
        view.resetAddState();
        view.showError(Strings.get("unknown_error_title"), Strings.get("subscription_add_product_error_message"));
    }

    /**
     * Runs after onAddSuccess has already shown the success message. It records "success" with the
     * same ean, quantity and subscription that were sent.
     */
    private void trackSuccess(String ean, int quantity, String subscription, FastEntryResponse response) {
        tracker.trackAddProduct(ean, quantity, subscription, "success");
        view.hideProgress();
    }

    /**
     * Used as a map step after observeOn, so the message is shown on the main thread. It returns
     * the response unchanged so that trackSuccess still receives it.
     */
    private FastEntryResponse onAddSuccess(FastEntryResponse response) {
        view.showSuccessMessage(Strings.get("subscriptions_add_product_success"));
        return response;
    }

    /**
     * The first amount shown is always 1 of the selected packaging unit, together with that unit's
     * size, EAN and ready-made amount text.
     */
    private void showAddedProduct(AddProductToSubscriptionDisplayItem displayItem) {
        AddProductToSubscriptionDisplayItem.AmountData amountData = displayItem.getAmountData();
        AddProductToSubscriptionDisplayItem.SubscriptionData subscriptionData = displayItem.getSubscriptionData();
        view.clearContent();
        view.showTextContent(displayItem.getTextContent());
        view.showAmountAndSubscription(amountData, subscriptionData);
        view.showSelectedSubscription(subscriptionData.getSelectedSubscription());
        view.showAmount(1, amountData.getSelectedPackagingUnit().getPackagingSize() ,amountData.getSelectedPackagingUnit().getEan(), amountData.getSelectedAmountText());
    }

    /**
     * Only redraws the amount. The text comes from AmountFormatter.formatAmount, using the picked
     * amount, packaging unit and quantity unit.
     */
    @Override
    public void applyAmount(AmountSelection amount, QuantityUnit quantityUnit) {
        int quantity = amount.getAmount();
        int packagingUnit = amount.getPu();
        String ean = amount.getEan();
        view.showAmount(quantity , packagingUnit,ean , AmountFormatter.formatAmount(quantity , packagingUnit, quantityUnit));
    }

    @Override
    public void showQuantityPicker(String ean, int quantity, List<PackagingUnit> availableAmountUnits,
                                   QuantityUnit quantityUnit) {
        AmountPickerDisplayItem pickerItem = AmountFormatter.toAmountPicker(availableAmountUnits, quantityUnit, ean, quantity);
        view.showAmountPicker(pickerItem);
    }

    @Override
    public void showSubscription(GetSubscriptionsOverviewResponse.Subscription subscription) {
        SubscriptionsDisplayItem subscriptionDisplayItem = subscriptionConverter.convert(subscription);
        view.showSelectedSubscription(subscriptionDisplayItem);
    }

    /**
     * The value sent is AmountFormatter.computeAmount(quantity, packagingUnit), not the raw
     * quantity. delay(long, TimeUnit) holds back only successes; an error skips the wait and
     * reaches onAddError at once. delay runs before observeOn, so onAddSuccess and the handlers
     * still run on the main thread.
     */
    @Override
    public void showOrderDetails(int quantity, int packagingUnit, String ean, String subscription) {
        int quantityChosen = AmountFormatter.computeAmount(quantity, packagingUnit);
        view.showLoadingMessage(Strings.get("subscriptions_add_product_loading"));
        // The result reaches the handlers timeout milliseconds late (delay).
        disposables.add(productService.addToSubscription(ean, quantityChosen, subscription)
                .delay(timeout, TimeUnit.MILLISECONDS)
                .observeOn(BackgroundScheduler.mainThread())
                .map(this::onAddSuccess)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe((response) -> trackSuccess(ean, quantityChosen, subscription, response), (error) -> onAddError(ean, quantityChosen, subscription, error)));

    }

    /**
     * Passes the raw list straight to the view, along with the localized title and the approve and
     * cancel labels.
     */
    @Override
    public void showSubscriptions(List subscriptions) {
        view.showSubscriptionSelection(Strings.get("subscription_select"), Strings.get("STR_Approve"), Strings.get("STR_Cancel"), subscriptions);
    }

    @Override
    public void showEmpty() {
        view.hideProgress();
    }

    /**
     * After dispose, any subscription later added to the composite is disposed right away.
     */
    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void start() {
        tracker.trackScreen("AddProductToSubscription");
    }

    /**
     * Clearing drops a load or an add that is still in flight, including one waiting in its delay.
     * In that case neither success nor error is tracked.
     */
    @Override
    public void stop() {
        disposables.clear();
    }

}
