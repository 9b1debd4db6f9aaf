/*
 * Runs a cart screen whose display is rebuilt through one refresh pipeline. checkout subscribes to
 * refreshSubject, and each emission may re-validate the coupon saved in preferences. It then reads
 * the cart repository and combines it with company config, coupon state and validation items
 * through cartConverter before showing it on the main thread. Item edits, coupon results and
 * trackScreen feed that pipeline by emitting on the subject, and edits also store a fresh random
 * order token. showMessage separately runs a credit-limit check and a branch lookup that end in a
 * guide or a dialog. checkout must be called before anything emits.
 */
package com.torlera.core.presenters;

import exceptions.CouponValidationException;
import exceptions.CreditLimitExceededException;

import checkout.BranchInfoService;
import app.checkout.FendeMexLimitCheck;

import app.presenter.CartView;

import common.AmountFormatter;
import common.BackgroundScheduler;
import common.CartValidationStore;
import common.CouponStateStore;
import common.GuideNavigator;
import common.Strings;

import com.google.gson.GsonBuilder;
import com.torlera.core.helpers.converters.FendeMexCartConverter;
import com.torlera.core.models.database.FendeMexCartItem;
import com.torlera.core.models.presenters.BranchWithInfo;
import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.presenters.FendeMexCartErrorType;
import com.torlera.core.models.services.fendemex.FendeMexCheckCouponResponse;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import storage.CartRepository;
import platform.PreferencesStore;

import java.text.MessageFormat;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FendeMexCartPresenter implements CartView2 {

    private static final Logger logger = Logger.getLogger(FendeMexCartPresenter.class.getName());

    private final CartView view;
    private final BranchInfoService couponService;
    private final FendeMexCartConverter cartConverter;
    private final FendeMexService checkoutService;
    private final CartRepository cartRepository;
    private final PreferencesStore preferences;
    private final FendeMexLimitCheck branchService;
    private final ConfigService configService;
    private final CartValidationStore cartDisplay;
    private final CouponStateStore couponState;
    private final TrackingService navigator;
    private final GuideNavigator guideNavigator;
    /**
     * Holds one-shot requests and is cleared by stop, so leaving the screen cancels them.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable viewSubscriptions;
    /**
     * Holds only the refresh pipeline built in checkout, which stays subscribed across stop until
     * destroy.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable cartSubscriptions;

    /**
     * A PublishSubject keeps no earlier values, so anything emitted before checkout subscribes is
     * lost. Emitting true asks the pipeline to re-validate a saved coupon, while false skips
     * straight to reloading the cart.
     */
    io.reactivex.rxjava3.subjects.PublishSubject refreshSubject;

    public FendeMexCartPresenter(CartView view,
                                  TrackingService navigator,
                                  CartRepository cartRepository,
                                  FendeMexService checkoutService,
                                  ConfigService configService,
                                  FendeMexCartConverter cartConverter,
                                  PreferencesStore preferences,
                                  CartValidationStore cartDisplay,
                                  CouponStateStore couponState,
                                  FendeMexLimitCheck branchService,
                                  BranchInfoService couponService,
                                  GuideNavigator guideNavigator) {
        this.view = view;
        this.navigator = navigator;
        this.cartRepository = cartRepository;
        this.checkoutService = checkoutService;
        this.configService = configService;
        this.cartConverter = cartConverter;
        this.preferences = preferences;
        this.cartDisplay = cartDisplay;
        this.couponState = couponState;
        this.branchService = branchService;
        this.couponService = couponService;
        this.guideNavigator = guideNavigator;

        viewSubscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        cartSubscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        refreshSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    }

    @Override
    public void trackScreen(String orderToken) {
        navigator.trackScreenWithToken("FendeMexCart", orderToken);
        // Emitting true reloads the cart and re-checks any saved coupon.
        refreshSubject.onNext(true);
    }

    @Override
    public void refreshCart() {
        // Clears validation rows and the coupon display mode but does not emit, so the cart
        // pipeline is not rerun here.
        resetCartState();
        view.clearCart();
    }

    @Override
    public void showMessage(String barcode) {
        // The branch check starts from a reset checkout. failIfCouponApplied throws
        // CreditLimitExceededException when the limit check yields true, which skips the branch
        // lookup and lands in onStoreInfoError with the credit-limit message.
        checkoutService.resetCheckout();
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        viewSubscriptions.add(branchService
                .isCreditLimitExceeded(barcode)
                .map(coupon -> failIfCouponApplied((Boolean) coupon))
                .flatMap(coupon -> fetchCoupon(barcode, (Boolean) coupon))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(branchInfo -> openStoreByBranch((BranchWithInfo) branchInfo),
                        error -> onStoreInfoError((Throwable) error))
        );
    }

    @Override
    public void checkout(String orderToken) {
        view.showTitle(Strings.get("sco_cart_title"));
        view.showTotal(Strings.get("STR_Cart_Checkout"));
        // This subscription has no subscribeOn, so it starts on the thread that emitted. When no
        // coupon is checked, the repository is read on that same thread, since only the coupon
        // branch switches to the io scheduler. For example, true with saved coupon "ABC" goes
        // through checkCoupon, while false goes straight to loadCart.
        cartSubscriptions.add(
                refreshSubject
                        .map(refresh -> hasSavedCoupon((Boolean) refresh))
                        .flatMap(hasCoupon -> checkCouponOrSkip(orderToken, (Boolean) hasCoupon))
                        .flatMap(skip -> loadCart((Boolean) skip))
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(items -> showCart((List) items), error -> ((Throwable) error).printStackTrace())
        );
    }

    @Override
    public void stop() {
        // clear disposes the current requests but keeps the container usable for later ones,
        // unlike dispose in destroy.
        viewSubscriptions.clear();
    }

    @Override
    public void openExternalUrl(String s) {
        // Only stores the code in couponState; nothing is validated or refreshed here.
        couponState.setCouponCode(s);
    }

    @Override
    public void showEmptyCart() {
        view.dismiss();
    }

    @Override
    public void confirmDeleteItem(CartDisplayItem.CartItem cartItem) {
        // A null product number selects the unnumbered message template, though both name and
        // number are still passed to MessageFormat.
        view.showEditItem(
                Strings.get("cart_item_delete_dlg_title"),
                MessageFormat.format(Strings.get(cartItem.getProductNo() == null ? "cart_item_delete_dlg_unnumbered" : "cart_item_delete_dlg"), cartItem.getName(), cartItem.getProductNo()),
                Strings.get("cart_item_delete_positive"),
                Strings.get("camera_error_dismiss"),
                cartItem
                );
    }

    @Override
    public void removeItem(CartDisplayItem.CartItem cartItem) {
        // Each cart change stores a new random order token under this preference key before the
        // cart is reloaded.
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        cartRepository.removeItem(cartItem.getIdentifier());
        resetCartState();

        // refresh the cart and possibly apply coupon if previously selected
        refreshSubject.onNext(true);
    }

    @Override
    public void copyCartItem(CartDisplayItem.CartItem cartItem) {
        final AmountPickerDisplayItem amountPickerDisplayItem = AmountFormatter
                .toPickerItem(cartItem.getAmountInt());
        // The picker starts from the item's current amount, and the chosen amount goes to
        // updateItemAmount.
        view.showAmountPicker(
                amountPickerDisplayItem,
                amountSelection -> onAmountSelected((CartDisplayItem.CartItem) cartItem, (AmountSelection) amountSelection));
    }

    @Override
    public void onCartFinished(String orderToken) {
        // Drops the coupon from couponState and both preference keys, tracks the removal as
        // user-initiated, then emits false so the cart reloads without a coupon check.
        resetCartState();
        couponState.setCouponCode("");
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());

        preferences.putString("preferences_scan_and_go_coupon", "");
        preferences.putString("preferences_scan_and_go_coupon_object", "");
        navigator.trackCouponRemoved(orderToken, "user");
        refreshSubject.onNext(false);
    }

    @Override
    public void applyCoupon(String couponCode, String couponName) {
        view.showMessage(Strings.get("cc_coupon_check_loading"));
        // isManual is true, so a successful check sets the SUCCESS display mode. doFinally calls
        // view.showProgress when the request ends or is disposed.
        viewSubscriptions.add(
            fetchCouponInfo(couponCode, couponName, true)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .doFinally(view::showProgress)
                    .subscribe(coupon -> onCouponApplied(couponName, (FendeMexCheckCouponResponse) coupon),
                            error -> onCouponCheckError((Throwable) error))
        );
    }

    @Override
    public void showError(String couponName) {
        // The coupon name is passed as the dialog's payload so the confirmation can refer back to
        // it.
        view.showArticle(
                Strings.get("remove_coupon_code_title"),
                MessageFormat.format(Strings.get("remove_coupon_code_description"), couponName),
                Strings.get("STR_Approve"),
                Strings.get("STR_Cancel"),
                couponName
        );
    }

    @Override
    public void destroy() {
        viewSubscriptions.dispose();
        cartSubscriptions.dispose();
        // The order token preference is blanked after both subscription groups are disposed.
        preferences.putString("preferences_scan_and_go_order_token", "");
    }

    /**
     * Shared by refreshCart, removeItem, openStoreByBranch and onCartFinished to drop validation
     * rows and return the coupon banner to DEFAULT.
     */
    void resetCartState() {
        cartDisplay.clearValidationItems();
        couponState.setDisplayMode(CartCouponState.CouponDisplayMode.DEFAULT);
    }

    void openStoreByBranch(BranchWithInfo branchInfo) {
        view.showProgress();
        resetCartState();
        // Checks run in order, and the first that matches ends the flow. Because the checks at 400
        // and 406 together cover every store without required scan-area access, any branch that
        // reaches the free-area check requires access. For example, a Wuerth24 branch in NIGHT
        // mode with access required and a free scan area opens the checkout guide.
        if (!branchInfo.getBranch().isWuerth24()) {
            view.hideCart();
            return;
        }

        if (!"NIGHT".equals(branchInfo.getStoreInfo().getOperationMode())) {
            view.hideCart();
            return;
        }

        if (!branchInfo.getStoreInfo().isScanAreaAccessRequired() &&
                !branchInfo.getStoreInfo().hasDeactivator()) {
            view.hideCart();
            return;
        }

        if (!branchInfo.getStoreInfo().isScanAreaAccessRequired() &&
                branchInfo.getStoreInfo().hasDeactivator()) {
            view.showEmpty();
            return;
        }

        if (!branchInfo.getStoreInfo().isScanAreaFree()) {
            view.showCartItem(
                    Strings.get("scan_and_go_scan_area_occupied_title"),
                    Strings.get("scan_and_go_scan_area_occupied_message"),
                    Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"),
                    Strings.get("STR_Cancel"));
            return;
        }

        guideNavigator.openGuide(branchInfo.getBranch().getPlant(), OnboardingFlow.WUERTH24_CHECKOUT_GUIDE);
    }

    private void onAmountSelected(CartDisplayItem.CartItem cartItem, AmountSelection amountSelection) {
        updateItemAmount((CartDisplayItem.CartItem) cartItem, amountSelection.getAmount());
    }

    void updateItemAmount(CartDisplayItem.CartItem cartItem, int amount) {
        // Expects the repository to still hold an item with this identifier.
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        /* save and then refresh the cart adapter */
        FendeMexCartItem savedItem = cartRepository.getItem(cartItem.getIdentifier());
        savedItem.setAmount(amount);
        cartRepository.updateItem(savedItem);

        refreshSubject.onNext(true);
    }

    private void onStoreInfoError(Throwable e) {
        logger.log(Level.SEVERE, "Error while getting store information", e);
        view.showProgress();

        // Only a credit-limit failure gets its own message; every other error shows the generic
        // one.
        if (e instanceof CreditLimitExceededException)
            view.showPrice(
                    Strings.get("mywuerth_error"),
                    Strings.get("scan_and_go_credit_limit_exceeded_message"),
                    Strings.get("STR_OK")
            );
        else
            view.showPrice(
                    Strings.get("mywuerth_error"),
                    Strings.get("wuerthapp_error_unknown_funny"),
                    Strings.get("STR_OK")
            );
    }

    private void onCouponApplied(String couponName, FendeMexCheckCouponResponse serverInfo) {
        preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        navigator.trackCouponAdded(couponName);

        // Emits false so the coupon that was just validated is not checked a second time during
        // the reload.
        refreshSubject.onNext(false);
    }

    private void onCouponCheckError(Throwable e) {
        logger.log(Level.SEVERE, "Error while checking coupon", e);

        // A validation failure becomes a cart row referenced as COUPON and sets the WARNING mode.
        // loadCartData reads that mode before showCart resets it to DEFAULT, so the warning is
        // rendered once. Any other error only shows a dialog and leaves the cart as it is.
        if (e instanceof CouponValidationException) {
            couponState.setDisplayMode(CartCouponState.CouponDisplayMode.WARNING);

            CartDisplayItem.CartValidationItem validationItem = new CartDisplayItem.CartValidationItem()
                    .setMessage(e.getMessage())
                    .setValidationType(1)
                    .setReferenceId("COUPON");
            validationItem.setType(5);
            cartDisplay.addItem(validationItem);
            refreshSubject.onNext(false);
        } else {
            view.showPrice(
                    Strings.get("subscription_details_error_title"),
                    Strings.get("couponcodes_general_error"),
                    Strings.get("STR_OK")
            );
        }
    }

    private static Boolean failIfCouponApplied(Boolean coupon) {
        // Throwing here ends the chain before the branch lookup.
        if (coupon) throw new CreditLimitExceededException();
        return false; // returned value is ignored
    }

    private ObservableSource fetchCoupon(String barcode, Boolean coupon) {
        // The flag is ignored, and the branch is always loaded by barcode.
        return couponService.loadBranch(barcode);
    }

    private ObservableSource checkCouponOrSkip(String barcode, Boolean hasCoupon) {
        return checkCoupon(barcode, hasCoupon);
    }

    private ObservableSource loadCart(Boolean hasCoupon) {
        return loadCartData();
    }

    private Observable checkCoupon(String barcode, Boolean hasCoupon) {
        // Shows the loading message on the main thread, validates on io, then handles errors and
        // hides loading back on main. The final hop to io is where loadCart continues.
        // onErrorResumeNext turns any failure into true, so the cart still loads after a failed
        // check.
        if (hasCoupon) {
            return Observable
                    .just(true)
                    .observeOn(BackgroundScheduler.mainThread())
                    .map(loading -> showCouponLoading((Boolean) loading))
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .flatMap(loading -> checkSavedCoupon(barcode, (Boolean) loading))
                    .observeOn(BackgroundScheduler.mainThread())
                    .onErrorResumeNext(error -> handleCouponRemoved((Throwable) error))
                    .map(loading -> hideCouponLoading((Boolean) loading))
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    ;
        } else {
            return Observable.just(false);
        }
    }

    private Observable handleCouponRemoved(Throwable e) {
        // Only a validation failure clears the saved coupon and shows the removal dialog; other
        // errors continue without notice.
        if (e instanceof CouponValidationException) {
            String couponCode = preferences.getString("preferences_scan_and_go_coupon", "");

            preferences.putString("preferences_scan_and_go_coupon", "");
            preferences.putString("preferences_scan_and_go_coupon_object", "");
            navigator.trackCouponRemoved(couponCode, "auto");

            view.showPrice(
                    Strings.get("sag_coupon_removed_title"),
                    Strings.get("sag_coupon_removed_message"),
                    Strings.get("STR_OK")
            );
        }
        return Observable.just(true);
    }

    private ObservableSource checkSavedCoupon(String barcode, Boolean proceed) {
        return validateCouponCode(barcode, proceed);
    }

    private Observable validateCouponCode(String barcode, Boolean updateStatus) {
        // Re-checks the saved code against the current cart items. isManual is false, so the
        // display mode is untouched, but the preferences are still rewritten with the fresh
        // response.
        final String previousCoupon = preferences.getString("preferences_scan_and_go_coupon", "");
        return fetchCouponInfo(barcode, previousCoupon, false)
                .map((x) -> selectFlag(updateStatus, (FendeMexCheckCouponResponse) x));
    }

    private static Boolean selectFlag(Boolean coupon, FendeMexCheckCouponResponse coupon1) {
        // Passes the incoming flag through and discards the response, which has already been
        // stored by then.
        return coupon;
    }

    Observable fetchCouponInfo(String barcode, String couponCode, boolean isManual) {
        // Looks up the branch by barcode, checks the coupon against the repository's current
        // items, then stores the result before passing it on.
        return couponService
                        .loadBranch(barcode)
                        .flatMap(branchInfo -> loadCheckoutSummary(couponCode, (BranchWithInfo) branchInfo))
                        .map(couponInfo -> storeCouponResponse(isManual, couponCode, (FendeMexCheckCouponResponse) couponInfo));
    }

    private ObservableSource loadCheckoutSummary(String couponCode, BranchWithInfo branchInfo) {
        return checkoutService
                .checkCoupon(
                        branchInfo,
                        couponCode,
                        cartRepository.getItems()
                );
    }

    private FendeMexCheckCouponResponse storeCouponResponse(boolean isManual, String couponCode, FendeMexCheckCouponResponse couponInfo) {
        // Every successful check clears earlier validation rows, including a previous coupon
        // warning.
        cartDisplay.clearValidationItems();
        if (isManual)
            couponState.setDisplayMode(CartCouponState.CouponDisplayMode.SUCCESS);

        // Expects the response to contain at least one item, and only the first is serialized to
        // JSON and saved.
        FendeMexCheckCouponResponse.Item item = couponInfo.getItems().get(0);
        String couponWrapper = new GsonBuilder().create().toJson(item, FendeMexCheckCouponResponse.Item.class);

        preferences.putString("preferences_scan_and_go_coupon", couponCode);
        preferences.putString("preferences_scan_and_go_coupon_object", couponWrapper);
        return couponInfo;
    }

    private Observable loadCartData() {
        List<FendeMexCartItem> cartItems = cartRepository.getItems();
        // An empty cart keeps the existing order token.
        if (!cartItems.isEmpty()) {
            preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        }
        // Each source emits once, so combineLatest calls cartConverter a single time with the
        // items, config, coupon state and validation rows.
        return Observable.combineLatest(
                Observable.just(cartItems),
                Observable.just(configService.getCompanyConfig()),
                Observable.just(couponState.getState()),
                Observable.just(cartDisplay.getValidationItems()),
                cartConverter
        );
    }

    private void showCart(List<CartDisplayItem> items) {
        couponState.setDisplayMode(CartCouponState.CouponDisplayMode.DEFAULT);

        // A non-empty list enables checkout, while an empty one shows the empty-cart error and
        // disables checkout. In both cases the list is still handed to the view.
        if (!items.isEmpty()) {
            view.refresh();
            view.setCheckoutEnabled(true);
        } else {
            view.showCartError(
                    new ErrorText(
                            "ecommerce_shopcart",
                            Strings.get("cart_empty_header"),
                            Strings.get("scan_and_go_empty_cart_message"),
                            Strings.get("scan_and_go_empty_cart_button")
                    ),
                    FendeMexCartErrorType.EMPTY
            );

            view.setCheckoutEnabled(false);
        }

        view.showCartItems(items);
    }

    private boolean hasSavedCoupon(Boolean refresh) {
        final String couponCode = preferences.getString("preferences_scan_and_go_coupon", "");
        // For example, true with a saved code "ABC" returns true, true with an empty saved code
        // returns false, and false always returns false.
        return (refresh && !couponCode.isEmpty());
    }

    /**
     * Returns its input unchanged so the flag keeps flowing down the chain.
     */
    private Boolean showCouponLoading(Boolean loading) {
        view.showMessage(Strings.get("cc_coupon_check_loading"));
        return loading;
    }

    private Boolean hideCouponLoading(Boolean loading) {
        view.showProgress();
        return loading;
    }

    // The cart contract's other calls, onto the steps above.

    @Override
    public void removeCartItem(CartDisplayItem.CartItem cartItem) {
        removeItem(cartItem);
    }

    @Override
    public void clearItems() {
        refreshCart();
    }

    @Override
    public void showItemDetails(CartDisplayItem.CartItem cartItem) {
        copyCartItem(cartItem);
    }

    @Override
    public void showTitle(String title) {
        view.showTitle(title);
    }

    @Override
    public void showSubtitle(String text) {
        view.showTotal(text);
    }

    @Override
    public void showWarning(String message) {
        // Uses the same error title and OK button as the store-info error dialogs.
        view.showPrice(Strings.get("mywuerth_error"), message, Strings.get("STR_OK"));
    }

    @Override
    public void showConfirmation(String title, String message) {
        view.showPrice(title, message, Strings.get("STR_OK"));
    }

    // The screen starts through trackScreen.
    @Override
    public void start() {
    }
}
