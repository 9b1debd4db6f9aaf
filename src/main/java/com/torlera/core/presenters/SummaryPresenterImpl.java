/*
 * Loads the checkout summary and submits the order in one of several order flavours, all through
 * RxJava streams that run on the io scheduler and deliver results on the main-thread scheduler.
 * showTitle reads the checkout choices from preferences into fields and combines the priced cart,
 * the branch stock and the address into the summary the view shows. Submitting goes through
 * placeOrder: deferSubmitOrder gathers the order data, createOrder picks an online payment, a
 * provider redirect or one of the OrderService place calls, and processOrderResult or
 * handleOrderError finish on the main thread. The fields deliveryType, paymentType,
 * paymentAdditionalInfo, timeframe and branch are set in showTitle and read by the submit path, so
 * showTitle must run before an order is placed. Cart data is stored in preferences before an
 * online payment, and read back when placeOrder is called again with the provider's payment
 * status.
 */
package com.torlera.core.presenters;

import ac.ArticleException;
import ac.BranchNotFoundException;
import ac.BudgetException;
import ac.CostUnitValidationException;
import ac.CouponException;
import ac.CouponGeneralException;
import ac.CustomerOrderNumberException;
import ac.ErpException;
import ac.LimitValidationException;
import ac.MultiErrorException;
import ac.OrderNotAllowedException;
import ac.PaymentPendingException;
import ac.PriceException;
import ac.StockValidationException;

import common.AppScheme;
import common.BackgroundScheduler;
import common.CartUtils;
import common.Pair;
import common.PresenterLifecycle;
import cc.SessionConfig;
import cc.ShippingCostCalculator;
import cc.StringFormatter;
import common.Strings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.Localizer;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.presenters.StripeConfiguration;
import com.torlera.core.models.services.BranchStockResponse;
import com.torlera.core.models.services.CancelOrderResponse;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.CreateShopOrderResponse;
import com.torlera.core.models.services.GetPaymentUrlResponse;
import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.services.helpers.RemoteAddress;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.AddressService;
import com.torlera.core.services.CartStore;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.OrderService;
import com.torlera.core.services.PaymentService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.StockService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.checkout.BranchStockLoader;

import platform.BranchRepository;
import platform.AppInfo;
import platform.PreferencesStore;

import io.reactivex.rxjava3.functions.Consumer;

import app.presenter.SummaryView;

import java.util.Optional;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tf.TimeFormats;
import org.joda.time.format.DateTimeFormatter;

import android.text.TextUtils;

/**
 * The contract methods are named showNotice, showInfo, showTitle, hideProgress and so on, but
 * several of them start or cancel orders; each one's comment gives what its body does.
 * Subscriptions are all held in one CompositeDisposable, so stop and destroy end every running
 * request together.
 */
public class SummaryPresenterImpl implements OrderViewContract {
    private static final Logger LOGGER = Logger.getLogger(SummaryPresenterImpl.class.getName());

    private final SummaryView view;
    private final AddressService addressService;
    private final ShoppingCartService cartService;
    private final StockService stockService;
    private final BranchRepository branchRepository;
    private final LoginService settingsService;
    private final OrderService orderService;
    private final TrackingService trackingService;
    private final PaymentService paymentService;
    private final ConfigService configService;
    private final PreferencesStore preferences;
    private final CartStore cartStore;
    private final Localizer localizer;
    private final DisplayItemConverter displayItemConverter;
    private final AppInfo platformInfo;
    private final StringFormatter stringFormatter;
    /**
     * Holds every subscription this presenter starts, including the inner ones made inside
     * deferSubmitOrder, startPayPalPayment and the retry paths.
     */
    private final CompositeDisposable disposables;

    private final BranchStockLoader branchStockLoader;

    /**
     * Read from preferences in showTitle, with "DEFAULT" when unset; buildOrderResult can switch
     * it to "DEFAULT_APPROVAL" after the server answers, which later changes the tracking
     * affiliation and the view passed to showOrderSuccess.
     */
    private String deliveryType;

    /**
     * Counts re-login attempts after an OrderNotAllowedException; only hideProgress sets it back
     * to 0, so a submit started there re-logs in at most once.
     */
    private int retryCount;

    /**
     * Set by createOrder from getDeliveryCost and used afterwards both for the PayPal amount in
     * startPayPalPayment and for the purchase tracking in processOrderResult.
     */
    private double deliveryCost;

    /**
     * Written only by findBranchStock when the requested branch is found in the stock response;
     * collectCartItems reads it to keep only in-stock items for click-and-collect orders.
     */
    private BranchStockResponse.BranchStock branchStock;

    private String paymentType;

    private String paymentAdditionalInfo;

    /**
     * Parsed from a JSON preference in showTitle; it stays null when that preference is empty, and
     * a non-null value selects the same-day order path and the "SADA" price in getDeliveryCost.
     */
    private GetSameDayDeliveryBranchDataResponse.Timeframe timeframe;

    /**
     * Looked up in showTitle only when a branch id is stored; null sends buildPaymentRequest to
     * placeDeliveryOrder, non-null to one of the branch order calls.
     */
    private Branch branch;

    /**
     * Payment status values compared against the status passed into the submit path; a match means
     * the order was already placed, so createOrder and processOrderResult handle it without a
     * CreateShopOrderResponse.
     */
    private final String[] onlinePaymentMethods = {
            "AliPay",
            "Computop",
            "CICSuccess",
            "CECCSuccess",
            "Fiserv",
    };


    /**
     * Only stores the collaborators and creates the disposable container; no request starts until
     * showTitle or another contract method is called.
     */
    public SummaryPresenterImpl(SummaryView view, AddressService addressService,
                                ShoppingCartService cartService, StockService stockService,
                                BranchRepository branchRepository, LoginService settingsService,
                                OrderService orderService, TrackingService trackingService,
                                CartStore cartStore,
                                PaymentService paymentService, ConfigService configService,
                                PreferencesStore preferences, Localizer localizer,
                                DisplayItemConverter displayItemConverter,
                                AppInfo platformInfo, StringFormatter stringFormatter,
                                BranchStockLoader branchStockLoader) {
        this.view = view;
        this.addressService = addressService;
        this.cartService = cartService;
        this.stockService = stockService;
        this.branchRepository = branchRepository;
        this.settingsService = settingsService;
        this.orderService = orderService;
        this.trackingService = trackingService;
        this.paymentService = paymentService;
        this.configService = configService;
        this.preferences = preferences;
        this.cartStore = cartStore;
        this.localizer = localizer;
        this.displayItemConverter = displayItemConverter;
        this.platformInfo = platformInfo;
        this.stringFormatter = stringFormatter;
        this.disposables = new CompositeDisposable();
        this.branchStockLoader = branchStockLoader;
    }

    @Override
    public void showNotice(String orderNumber) {
        // Cancels the given order with the "canceled" texts; the back-to-cart alert is shown
        // whether the cancel call succeeds or fails.
        cancelOrder(orderNumber,
                Strings.get("online_payment_canceled_error_title"),
                Strings.get("online_payment_canceled_error_message"));
    }

    @Override
    public void showInfo(String paymentStatus) {
        // Submits with a progress dialog and skipExtraValidation set to true, so
        // findCouponFromCart passes no coupon to startPayPalPayment and placeClickAndCollectOrder
        // receives true.
        placeOrder(paymentStatus, true, true);
    }

    @Override
    public void showEmptyState() {
        // Shows the success screen with the email stored by saveOrderEmail before a provider
        // redirect, or "" when none was stored.
        String email = preferences.getString("preferences_order_email", "");
        view.showOrderSuccess(deliveryType, email);
    }

    @Override
    public void showSubtitle(String orderNumber) {
        // Same as showNotice but with the "failed" texts.
        cancelOrder(orderNumber,
                Strings.get("online_payment_failed_error_title"),
                Strings.get("online_payment_failed_error_message"));
    }

    @Override
    public void destroy() {
        // After dispose the container stays disposed, and any later add disposes the new
        // subscription at once, so this presenter can't start requests again.
        disposables.dispose();
    }

    @Override
    public void stop() {
        // Clear disposes the running subscriptions but keeps the container usable, so requests can
        // be started again after stop.
        disposables.clear();
    }

    /**
     * Entry point of the submit pipeline; paymentStatus is null for a fresh order and holds the
     * provider status when returning from an online payment, which decides both where the cart
     * comes from and whether an order is placed at all.
     */
    void placeOrder(String paymentStatus, boolean showProgress, boolean skipExtraValidation) {
        if (showProgress) {
            // With a null status and PayPal, credit card or Stripe, the user sees "preparing
            // payment"; every other case shows the ordering text.
            String progressMessage = getProgressMessage(paymentStatus, paymentType);
            view.showProgress(progressMessage);
        }

        // deferSubmitOrder emits one 15-value Pair, which createOrder turns into the order result
        // Pair read by processOrderResult.
        Observable orderObservable = deferSubmitOrder(paymentStatus)
                .flatMap(given0 -> createOrder(skipExtraValidation, paymentStatus, (Pair) given0));

        // Both the success and the error consumer run on the main thread, so they may touch the
        // view directly.
        disposables.add(orderObservable
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(createSuccessHandler(), handleOrderErrorHandler(paymentStatus)));
    }

    /**
     * Built with Observable.create so every preference below is read at subscription time, on the
     * io thread, not when placeOrder is called.
     */
    private Observable deferSubmitOrder(final String paymentStatus) {
        return Observable.create(emitter -> {
            // Address form fields for a non-login delivery address, or an empty list; they travel
            // in slot 10 of the Pair.
            var addressAdditionalFields = getFormFields();
            final List<String> phoneNumberNeededDeliveryTypes = configService
                    .getCompanyConfig()
                    .getOrderTypesWithRequiredTelephoneNumber();
            // The telephone number is sent only for delivery types the company config lists; for
            // all others, or when that list is null, "" is sent.
            String telephoneNumber = "";
            if (phoneNumberNeededDeliveryTypes != null &&
                    phoneNumberNeededDeliveryTypes.contains(deliveryType)) {
                telephoneNumber = preferences.getString("preferences_phone_number", "");
            }

            // Unloading and receiving points stay null unless the login settings carry unloading
            // point settings; then missing preferences give "".
            String unloadingPoint = null;
            String receivingPoint = null;
            if (settingsService.getLoginResponse().getSettings().getUnloadingPointSettings() != null) {
                unloadingPoint = preferences.getString("preferences_unloading_point", "");
                receivingPoint = preferences.getString("preferences_receiving_point", "");
            }
            OrderService.Platform platform = getPlatform();
            String costCenterId = preferences.getString("preferences_order_token", "");
            String costCenterName = preferences.getString("preferences_order_confirmation", "");
            String orderText = preferences.getString("preferences_order_text", "");
            String costCenter = preferences.getString("preferences_cost_center", "");
            String costCenterType = preferences.getString("preferences_cost_center_type", "");
            String customerOrderNumber = preferences.getString("preferences_customer_order_no", "");
            // Unlike the other values, a missing delivery date stays null instead of "".
            String deliveryDate = preferences.getString("preferences_delivery_date", null);
            String routeId = preferences.getString("preferences_route_id", "");

            // Effectively final copies so the lambda below can capture the values chosen in the if
            // blocks above.
            String finalTelephoneNumber = telephoneNumber;
            String finalUnloadingPoint = unloadingPoint;
            String finalReceivingPoint = receivingPoint;
            // The present or empty status picks the cart source in loadCart; a cart error reaches
            // the outer stream through tryOnError, which does not throw if that stream is already
            // gone.
            disposables.add(Observable.just(Optional.ofNullable(paymentStatus))
                    .flatMap(given0 -> loadCart((Optional) given0))
                    .subscribe(given0 -> emitOrderData(emitter,
                            costCenterId,
                            platform,
                            costCenterName,
                            orderText,
                            costCenter,
                            costCenterType,
                            finalTelephoneNumber,
                            customerOrderNumber,
                            addressAdditionalFields,
                            finalUnloadingPoint,
                            finalReceivingPoint,
                            deliveryDate,
                            routeId,
                            (Pair) given0),
                            given0 -> emitter.tryOnError((Throwable) given0)));
        });
    }

    private static void emitOrderData(ObservableEmitter emitter, String costCenterId, OrderService.Platform platform,
                            String costCenterName, String orderText, String costCenter,
                            String costCenterType, String finalTelephoneNumber,
                            String customerOrderNumber, List<FormField> addressAdditionalFields,
                            String finalUnloadingPoint, String finalReceivingPoint,
                            String deliveryDate, String routeId, Pair given0) {
        // Emits a single Pair and completes. Nothing is emitted when emitter.isDisposed() returns true.
        if (!emitter.isDisposed()) {
            // Slot 0 of the loadCart Pair is the cart response and slot 1 the list of items to
            // order.
            GetShoppingCartResponse shoppingCartResponse = (GetShoppingCartResponse) given0
                    .get(0);
            List<GetShoppingCartResponse.Item> cartItems = (List<GetShoppingCartResponse.Item>) given0
                    .get(1);
            // Slot layout read later by createOrder and buildPaymentRequest: 0 cost center id, 1
            // platform, 2 cost center name, 3 order text, 4 cost center, 5 cost center type, 6
            // telephone, 7 cart response, 8 customer order number, 9 cart items, 10 address form
            // fields, 11 unloading point, 12 receiving point, 13 delivery date, 14 route id.
            emitter.onNext(new Pair(costCenterId,
                    platform,
                    costCenterName,
                    orderText,
                    costCenter,
                    costCenterType,
                    finalTelephoneNumber,
                    shoppingCartResponse,
                    customerOrderNumber,
                    cartItems,
                    addressAdditionalFields,
                    finalUnloadingPoint,
                    finalReceivingPoint,
                    deliveryDate,
                    routeId));
            emitter.onComplete();
        }
    }

    /**
     * A present status means the user is back from an online payment, so the cart saved before the
     * redirect is used instead of the server's current cart.
     */
    private Observable loadCart(Optional given0) {
        if (given0.isPresent()) {
            return loadCartFromPreferences();
        } else {
            return loadCartFromService();
        }
    }

    /**
     * Reads the two JSON strings written by saveCartState; Gson returns null for an empty string,
     * so with nothing saved both the items and the response in the Pair are null.
     */
    private Observable loadCartFromPreferences() {
        Gson gson = new Gson();
        Type itemListType = new TypeToken<List<GetShoppingCartResponse.Item>>() {
        }.getType();
        final String stringOrDefault = preferences.getString(
                "preferences_cart_to_order",
                "");
        List<GetShoppingCartResponse.Item> items = gson.fromJson(stringOrDefault, itemListType);
        Type responseType = new TypeToken<GetShoppingCartResponse>() {
        }.getType();
        final String stringOrDefault1 = preferences.getString(
                "preferences_get_shopping_cart_response",
                "");
        GetShoppingCartResponse shoppingCartResponse = gson.fromJson(stringOrDefault1,
                responseType);

        return Observable.just(new Pair(shoppingCartResponse, items));
    }

    /**
     * Asks the service for the current cart and turns each response into a Pair of the response
     * and the items to order.
     */
    private Observable loadCartFromService() {
        List<GetShoppingCartResponse.Item> cartItems = new ArrayList<>();
        return cartService
                .updateCart()
                .map(given0 -> collectCartItems(cartItems, (GetShoppingCartResponse) given0));
    }

    /**
     * For click-and-collect only items the selected branch can supply are ordered; for every other
     * delivery type the whole cart is ordered.
     */
    private Pair collectCartItems(List<GetShoppingCartResponse.Item> cartItems, GetShoppingCartResponse shoppingCartResponse) {
        if ("CAC".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)) {
            for (GetShoppingCartResponse.Item item : shoppingCartResponse.getCart().getItems()) {
                // Relies on branchStock having been set by findBranchStock during showTitle; an
                // item asking for 3 units of pack size 10 stays only if a matching article has at
                // least 30 in stock.
                if (isItemInStock(item, branchStock.getProducts())) {
                    cartItems.add(item);
                }
            }
        } else {
            cartItems.addAll(shoppingCartResponse.getCart().getItems());
        }
        return new Pair(shoppingCartResponse, cartItems);
    }

    /**
     * Captures the status so a retry after re-login or a pending payment submits with the same
     * status.
     */
    private Consumer handleOrderErrorHandler(String paymentStatus) {
        return given0 -> handleOrderError(paymentStatus, (Throwable) given0);
    }

    /**
     * The progress dialog covers the cancel request; the first argument of cancelOrder is passed
     * as null.
     */
    void cancelOrder(String orderId, String errorTitle, String errorMessage) {
        view.showProgress(Strings.get("applications_gluefinder_please_wait"));
        disposables.add(orderService
                .cancelOrder(null, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(given0 -> onCancelOrderResponse(errorTitle, errorMessage, (CancelOrderResponse) given0),
                given0 -> onCancelOrderError(errorTitle, errorMessage, (Throwable) given0)));
    }

    /**
     * The response content is not inspected; any successful answer leads to the same alert as a
     * failure.
     */
    private void onCancelOrderResponse(String errorTitle, String errorMessage, CancelOrderResponse cancelOrderResponse) {
        showBackToCartDialog(errorTitle, errorMessage);
    }

    /**
     * A failed cancel is logged and then treated the same as a successful one.
     */
    private void onCancelOrderError(String errorTitle, String errorMessage, Throwable throwable) {
        LOGGER.log(Level.SEVERE, throwable.getMessage() != null ? throwable.getMessage() : "", throwable);
        showBackToCartDialog(errorTitle, errorMessage);
    }

    /**
     * The alert's only button closes the view through dismiss, so the user returns to the cart.
     */
    void showBackToCartDialog(String errorTitle, String errorMessage) {
        view.hideProgress();
        view.showAlert(errorTitle, errorMessage, Strings.get("online_payment_error_back_to_cart_button"), false, view::dismiss);
    }

    /**
     * The branchId parameter receives the payment status from placeOrder, not a branch id; a null
     * Pair yields a placeholder result instead of placing an order.
     */
    private Observable createOrder(boolean skipExtraValidation, String branchId, Pair given0) {
        if (given0 == null) {
            return Observable.just(new Pair(null, -1, null));
        }
        var shoppingCartResponse = (GetShoppingCartResponse) given0.get(7);
        var cartItems = (List<GetShoppingCartResponse.Item>) given0.get(9);
        // The cart total is computed from the response before any branch below, since both the
        // PayPal amount and getDeliveryCost need it.
        double totalAmount = CartUtils.getTotal(shoppingCartResponse);
        final Coupon coupon = findCouponFromCart(shoppingCartResponse, skipExtraValidation);
        // getDeliveryCost is called with isByDeliveryService true, so "DEFAULT" and
        // "DEFAULT_APPROVAL" get the calculated shipping cost here, unlike the summary load in
        // showTitle.
        deliveryCost = getDeliveryCost(true, totalAmount, deliveryType).floatValue();

        // Stores the cart before any payment is started, so that when the provider returns with a
        // status loadCartFromPreferences can rebuild the same order; it stores nothing when a
        // status is already present.
        saveCartState(shoppingCartResponse, cartItems, branchId);

        // PayPal and credit card through this provider with no status start a payment URL instead
        // of placing an order; once a status comes back they fall through to the normal order
        // calls.
        if ("paymentTypeOgonePayPal".equals(paymentType)
                || "paymentTypeOgoneCreditCard".equals(paymentType)) {
            if (branchId == null) {
                return startPayPalPayment(totalAmount, cartItems, coupon);
            }
        }

        // A known online status such as "Computop" means the order was already placed, so only a
        // result Pair is built; its payment type slot is fixed to
        // "paymentTypeComputopPaygateEuropeAliPay" whichever provider answered.
        if (Arrays.asList(onlinePaymentMethods).contains(branchId)) {
            return Observable.just(new Pair(branchId, deliveryType, "paymentTypeComputopPaygateEuropeAliPay", shoppingCartResponse));
        }

        return buildPaymentRequest(branchId, given0, shoppingCartResponse, cartItems, skipExtraValidation);
    }

    /**
     * Returns the first coupon of the cart, or null when the cart is null, has no coupons or
     * skipExtraValidation is true.
     */
    private Coupon findCouponFromCart(GetShoppingCartResponse shoppingCartResponse, boolean skipExtraValidation) {
        Coupon coupon = null;
        if (shoppingCartResponse != null && shoppingCartResponse.getCart().getCoupons() != null
                && !shoppingCartResponse.getCart().getCoupons().isEmpty() && !skipExtraValidation) {
            coupon = shoppingCartResponse.getCart().getCoupons().get(0);
        }
        return coupon;
    }

    /**
     * Returns 0 for the pickup-like types, the timeframe price for "SADA", the stored price for
     * "S24", the calculated shipping for the default types only when isByDeliveryService is true,
     * and null in every other case, including "DEFAULT" with false.
     */
    Float getDeliveryCost(boolean isByDeliveryService, double totalAmount, String deliveryType) {
        Float deliveryCost = null;
        if ("CAC".equals(deliveryType)
                || "CAC_APPROVAL".equals(deliveryType)
                || "BRANCH_OFFICE".equals(deliveryType)
                || "BuyBox".equals(deliveryType)
        ) {
            deliveryCost = (float) 0;
        } else if ("SADA".equals(deliveryType)) {
            // Requires timeframe to have been parsed in showTitle; "SADA" takes its price from the
            // chosen delivery window.
            deliveryCost = (float) timeframe.getPrice();
        } else if ("S24".equals(deliveryType)) {
            // With no stored price the "-1" default parses to -1.0; a stored "4.90" gives 4.9.
            final String priceString = preferences.getString("preferences_checkout_delivery_cost", "-1");
            deliveryCost = Float.parseFloat(priceString);
        } else if ((("DEFAULT".equals(deliveryType) || "DEFAULT_APPROVAL".equals(deliveryType))
                && isByDeliveryService)) {
            deliveryCost = (float) ShippingCostCalculator.calculate(settingsService.getLoginResponse(), totalAmount);
        }
        return deliveryCost;
    }

    /**
     * Serialises the cart response and the chosen items into preferences only when
     * requiresOnlinePayment says a provider redirect is coming.
     */
    private void saveCartState(GetShoppingCartResponse shoppingCartResponse,
                               List<GetShoppingCartResponse.Item> cartItems, final String branchId) {
        if (!requiresOnlinePayment(branchId, paymentType)) return;
        Gson gson = new Gson();
        String jsonCartResponse = gson.toJson(shoppingCartResponse);
        String jsonCartItems = gson.toJson(cartItems);

        preferences.putString("preferences_get_shopping_cart_response", jsonCartResponse);
        preferences.putString("preferences_cart_to_order", jsonCartItems);
    }

    /**
     * The first parameter receives the payment status; any present status, or a null payment type,
     * gives false so the saved cart is not overwritten on return from the provider.
     */
    private boolean requiresOnlinePayment(String paymentStatus, String paymentType) {
        final List<String> onlinePaymentTypes = Arrays.asList(
                "paymentTypeComputopPaygateEurope",
                "paymentTypeOgoneCreditCard",
                "paymentTypeOgonePayPal",
                "paymentTypeFiserv",
                "paymentTypeComputopPaygateEuropeAliPay",
                "paymentTypeStripe"
        );
        final List<String> cicPaymentTypes = Collections.singletonList("paymentTypeCreditCardCIC");
        final List<String> idealPaymentTypes = Collections.singletonList("paymentTypeComputopPaygateEuropeIDEAL");

        if (paymentType == null) {
            return false;
        }
        if (paymentStatus != null) {
            return false;
        }
        // Any of the six listed provider types always needs the saved cart, whatever the branch or
        // timeframe.
        if (onlinePaymentTypes.contains(paymentType)) {
            return true;
        }
        // Example: "paymentTypeCreditCardCIC" with no same-day timeframe gives true; the same type
        // with a timeframe gives false.
        if (cicPaymentTypes.contains(paymentType) && this.timeframe == null) {
            return true;
        }
        // Example: iDEAL gives true for a home delivery with no branch, or for any same-day order;
        // a branch order without a timeframe gives false.
        if (idealPaymentTypes.contains(paymentType) && (this.branch == null || this.timeframe != null)) {
            return true;
        }
        return false;
    }

    /**
     * Starts the payment URL request on its own subscription and returns at once; the URL is
     * opened by openPaymentUrl, and a failure is shown by showOrderError.
     */
    private Observable startPayPalPayment(double totalAmount, List<GetShoppingCartResponse.Item> cartItems, Coupon coupon) {
        // VAT is added on top of cart plus delivery: total 100, delivery 5 and VAT 0.19 give 105 +
        // 19.95 = 124.95, sent as a float.
        double amountPlusDelivery = totalAmount + deliveryCost;
        amountPlusDelivery += (amountPlusDelivery * settingsService.getLoginResponse().getSettings()
                .getApplicableVat());
        disposables.add(paymentService.getPaymentUrl(paymentType, deliveryType,
                (float) amountPlusDelivery, cartItems, coupon, null)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(given0 -> openPaymentUrl((GetPaymentUrlResponse) given0),
                given0 -> showOrderError((Throwable) given0)));
        // The "PayPal" marker makes processOrderResult return at once, since the payment page, not
        // an order response, drives the next step.
        return Observable.just(new Pair("PayPal"));
    }

    /**
     * Unpacks the 15-slot Pair from emitOrderData and chooses the OrderService call from branch,
     * timeframe and deliveryType.
     */
    private Observable buildPaymentRequest(String branchId, Pair given0, GetShoppingCartResponse shoppingCartResponse, List<GetShoppingCartResponse.Item> cartItems, boolean skipExtraValidation) {
        String costCenterId = (String) given0.get(0);
        OrderService.Platform platform = (OrderService.Platform) given0.get(1);
        String costCenterName = (String) given0.get(2);
        String orderText = (String) given0.get(3);
        String costCenter = (String) given0.get(4);
        String costCenterType = (String) given0.get(5);
        String finalTelephoneNumber = (String) given0.get(6);
        String customerOrderNumber = (String) given0.get(8);
        // Slot 10 holds the address form fields from getFormFields, not cart items; they go only
        // to the delivery, branch office and same-day calls.
        List<FormField> cartItemsFromPreferences = (List<FormField>) given0.get(10);
        String unloadingPoint = (String) given0.get(11);
        String receivingPoint = (String) given0.get(12);
        String deliveryDate = (String) given0.get(13);
        String routeId = (String) given0.get(14);
        // No branch loaded in showTitle means a delivery order; its result goes through
        // buildOrderResult, which can switch deliveryType to approval.
        if (branch == null) {
            return orderService
                    .placeDeliveryOrder(costCenterId, platform, costCenterName, orderText,
                            costCenter, costCenterType, customerOrderNumber, cartItemsFromPreferences,
                            finalTelephoneNumber, paymentType, paymentAdditionalInfo, branchId,
                            unloadingPoint, receivingPoint, deliveryType, deliveryDate, routeId)
                    .map(given0Inner -> buildOrderResult(cartItems, shoppingCartResponse,
                    (CreateShopOrderResponse) given0Inner));
        } else {
            // Branch orders without a same-day window split by delivery type into
            // click-and-collect, branch office and plain branch orders.
            if (timeframe == null) {
                Observable order;
                if ("CAC".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)) {
                    order = orderService.placeClickAndCollectOrder(
                            costCenterId, platform, costCenterName, orderText,
                            costCenter, costCenterType, branch, deliveryType,
                            finalTelephoneNumber, customerOrderNumber, paymentType, paymentAdditionalInfo,
                            branchId, unloadingPoint, receivingPoint, skipExtraValidation, routeId);
                } else if ("BRANCH_OFFICE".equals(deliveryType)) {
                    order = orderService.placeBranchOfficeOrder(
                            costCenterId, platform, costCenterName, orderText,
                            costCenter, costCenterType, branch, cartItemsFromPreferences,
                            finalTelephoneNumber, customerOrderNumber, paymentType, paymentAdditionalInfo,
                            branchId, unloadingPoint, receivingPoint, deliveryDate, routeId);
                } else {
                    order = orderService.placeBranchOrder(
                            costCenterId, platform, costCenterName, orderText,
                            costCenter, costCenterType, branch, finalTelephoneNumber,
                            customerOrderNumber, paymentType, paymentAdditionalInfo, branchId,
                            unloadingPoint, receivingPoint, routeId);
                }

                return order.map((given0Inner -> buildBranchOrderResult(cartItems,
                        shoppingCartResponse, (CreateShopOrderResponse) given0Inner)));
            } else {
                // A same-day order has no field for the window, so the formatted from and to times
                // and the telephone are appended to the free order text.
                final DateTimeFormatter timeFormatter = TimeFormats.time();
                String deliveryFromFormatted = timeFormatter.print(timeframe.getDeliveryFrom());
                String deliveryToFormatted = timeFormatter.print(timeframe.getDeliveryTo());
                // Example: order text "Gate 2" with a window from 10:00 to 12:00 becomes "Gate 2 "
                // followed by the localized timeframe sentence and then the telephone sentence.
                orderText = orderText + " " +
                        MessageFormat.format(Strings.get("summary_ordertext_delivery_timeframe"),
                                deliveryFromFormatted, deliveryToFormatted);
                orderText += " " + MessageFormat.format(
                        Strings.get("summary_ordertext_delivery_telephone"),
                        finalTelephoneNumber != null ? finalTelephoneNumber : "");

                return orderService
                        .placeSameDayOrder(costCenterId, platform, costCenterName, orderText,
                                costCenter, costCenterType, branch, finalTelephoneNumber,
                                customerOrderNumber, cartItemsFromPreferences, paymentType, paymentAdditionalInfo,
                                branchId, unloadingPoint, receivingPoint, routeId)
                        .map(given0Inner ->
                        buildBranchOrderResult(cartItems, shoppingCartResponse,
                        (CreateShopOrderResponse) given0Inner));
            }
        }
    }

    /**
     * Saves the ordered items to the cart store before building the result; only this
     * delivery-order path can change deliveryType.
     */
    private Pair buildOrderResult(List<GetShoppingCartResponse.Item> cartItems, GetShoppingCartResponse shoppingCartResponse, CreateShopOrderResponse createShopOrderResponse) {
        cartStore.saveOrderedItems(cartItems.toArray(new GetShoppingCartResponse.Item[0]));
        // The server answers "SHOP_ORDER_OK" with "APPROVAL" when the order needs approval; the
        // field is switched so tracking and the success screen show the approval variant.
        if ("SHOP_ORDER_OK".equals(createShopOrderResponse.getStatusCode())
                && "APPROVAL".equals(createShopOrderResponse.getStatusMessage())) {
            deliveryType = "DEFAULT_APPROVAL";
        }
        return new Pair(createShopOrderResponse,
                deliveryType,
                paymentType,
                shoppingCartResponse);
    }


    /**
     * Same as buildOrderResult for branch orders, which never switch to approval.
     */
    private Pair buildBranchOrderResult(List<GetShoppingCartResponse.Item> cartItems,
                                        GetShoppingCartResponse shoppingCartResponse,
                                        CreateShopOrderResponse createShopOrderResponse) {
        cartStore.saveOrderedItems(cartItems.toArray(new GetShoppingCartResponse.Item[0]));

        return new Pair(createShopOrderResponse, deliveryType, paymentType, shoppingCartResponse);
    }

    private Consumer createSuccessHandler() {
        return given0 -> processOrderResult((Pair) given0);
    }

    /**
     * Reads the result Pair: slot 0 is the order response, "PayPal" or an online status, slot 1
     * the delivery type, slot 2 the payment type, slot 3 the cart response.
     */
    private void processOrderResult(Pair given0) {
        // The PayPal flow already opened its own payment page, so there is nothing to finish here.
        if ("PayPal".equals(given0.get(0))) return;

        CreateShopOrderResponse shopOrderResponse = null;
        // For an online status slot 0 is a String, so the response stays null and no provider
        // redirect is attempted.
        if (!Arrays.asList(onlinePaymentMethods).contains(given0.get(0))) {
            shopOrderResponse = (CreateShopOrderResponse) given0.get(0);
        }

        // These locals shadow the fields and come from the result Pair, which may carry the
        // approval delivery type set by buildOrderResult.
        final String deliveryType = (String) given0.get(1);
        final String paymentType = (String) given0.get(2);

        view.hideProgress();
        String deliveryDescription = stringFormatter.deliveryTypeName(deliveryType);
        String paymentDescription = stringFormatter.paymentTypeName(paymentType);

        // When the server sent a provider URL or a Stripe session the user is sent there first,
        // and tracking and the success screen happen only after the provider returns a status.
        if (redirectToPaymentProvider(shopOrderResponse, paymentDescription)) return;

        String costCenterId = preferences.getString("preferences_order_token", "");

        String affiliation = getOrderText(deliveryType);

        // The checkout branch id doubles as the shop name for tracking; an empty value is reported
        // as "App".
        String shopName = preferences.getString("preferences_checkout_branch", "");
        if (shopName.isEmpty()) {
            shopName = "App";
        }

        String customerType = stringFormatter.customerTypeName(PresenterLifecycle
                .getInstance()
                .getSettings()
                .getCustomerType());

        // Passed as is to tracking; it may be null if the login response carries none.
        Double revenueFactor = settingsService.getLoginResponse().getRevenueFactor();

        // Transaction ids exist only when a real order response came back; after an online payment
        // both stay null.
        String transactionId = null;
        String clearTextTransactionId = null;
        if (shopOrderResponse != null) {
            transactionId = shopOrderResponse.getTransactionId();
            clearTextTransactionId = shopOrderResponse.getClearTextTransactionId();
        }

        trackingService.trackPurchase(
                (GetShoppingCartResponse) given0.get(3),
                costCenterId,
                shopName,
                customerType,
                deliveryDescription,
                paymentDescription,
                affiliation,
                deliveryCost,
                revenueFactor,
                transactionId,
                clearTextTransactionId
        );

        String email = null;
        // After an online payment the email saved before the redirect is shown and then cleared,
        // so a later order does not reuse it.
        if (Arrays.asList(onlinePaymentMethods).contains(given0.get(0))) {
            email = preferences.getString("preferences_order_email", "");
            preferences.putString("preferences_order_email", "");
        } else if (shopOrderResponse != null) {
            email = shopOrderResponse.getMail1();
        }

        view.showOrderSuccess(deliveryType, email);
    }

    /**
     * Used only for payment URL failures in the PayPal flow; it knows fewer error types than
     * reportOrderError.
     */
    private void showOrderError(Throwable error) {
        view.hideProgress();
        String errorTitle = Strings.get("error_order_not_possible");
        if (error instanceof ArticleException) {
            view.showError(errorTitle,
                    Strings.get("OrderController_ErrorWithArticles"));
        } else if (error instanceof CouponException) {
            view.showError(errorTitle,
                    Strings.get("STR_COUPON_CHECK_ERROR_CHECKING"));
        } else {
            view.showError(errorTitle,
                    Strings.get("wuerthapp_error_unknown"));
        }
    }

    /**
     * Every submit error is logged first; then OrderNotAllowedException gets one re-login, coupon
     * errors on click-and-collect offer ordering anyway, pending payments are polled, and the rest
     * are shown.
     */
    private void handleOrderError(String paymentStatus, Throwable error) {
        LOGGER.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);

        // Only the first OrderNotAllowedException triggers a re-login; a second one, with
        // retryCount at 1, falls through to reportOrderError.
        if (error instanceof OrderNotAllowedException && retryCount == 0) {
            retryCount++;

            // The session is reset before logging in again, so the retry runs with a fresh
            // session.
            SessionConfig.reset();
            Observable loginObservable;
            String token = PresenterLifecycle.getToken();
            String oldPassword = PresenterLifecycle.getCustomerId();
            String newPassword = PresenterLifecycle.getUserId();
            String unhashedSecret = PresenterLifecycle.getPassword();

            // With a stored token the three-argument login is used; otherwise the four-argument
            // login with the stored customer id, user id and password.
            if (token != null) {
                loginObservable = settingsService.login(
                        token,
                        unhashedSecret,
                        "auto");
            } else {
                loginObservable = settingsService.login(
                        oldPassword,
                        newPassword,
                        unhashedSecret,
                        "auto");
            }

            // A failed login comes back into this method; since retryCount is already 1 it is then
            // shown as an ordinary error.
            disposables.add(loginObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(given0 -> retrySubmitOrder(
                            paymentStatus, (LoginService.LoginResult) given0),
                            given0 -> handleOrderError(paymentStatus, (Throwable) given0)));
            return;
        }

        // For click-and-collect a coupon problem is not fatal: the dialog lets the user place the
        // order anyway, while other delivery types show the coupon error.
        if (error instanceof CouponGeneralException && ("CAC"
                .equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType))) {
            view.hideProgress();
            view.showOrderAnywayDialog(Strings.get("cnc_coupon_error_title"),
                    Strings.get("cnc_coupon_error_message"),
                    Strings.get("cnc_coupon_error_order_anyway"),
                    Strings.get("STR_Cancel"));
        } else if (error instanceof PaymentPendingException) {
            // A pending payment is retried after 500 ms without progress, and a retry that is
            // still pending schedules another one; retryCount plays no part here.
            disposables.add(Observable.just(true)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(given0 -> retryAfterDelay(paymentStatus, (Boolean) given0)));
        } else {
            reportOrderError(error);
        }
    }

    /**
     * The login result itself is not used; the new session is what matters, and the resubmit runs
     * without a progress dialog and with skipExtraValidation false.
     */
    private void retrySubmitOrder(String paymentStatus, LoginService.LoginResult result) {
        placeOrder(paymentStatus, false, false);
    }

    /**
     * Runs after the 500 ms delay and submits again with the same status.
     */
    private void retryAfterDelay(String paymentStatus, Boolean given0) {
        placeOrder(paymentStatus, false, false);
    }

    /**
     * The instanceof chain is checked in order and the first matching type picks the message, so a
     * type listed earlier wins over one listed later.
     */
    private void reportOrderError(Throwable error) {
        view.hideProgress();
        String errorTitle = Strings.get("error_order_not_possible");
        String errorMessage;
        if (error instanceof ErpException) {
            errorMessage = MessageFormat.format(Strings.get("error_order_erp"),
                    ((ErpException) error).a());
        } else if (error instanceof OrderNotAllowedException) {
            errorMessage = Strings.get("error_order_not_allowed");
        } else if (error instanceof ArticleException) {
            errorMessage = Strings.get("error_order_article");
        } else if (error instanceof CouponException) {
            errorMessage = Strings.get("couponcodes_order_error");
        } else if (error instanceof CouponGeneralException) {
            errorMessage = Strings.get("couponcodes_general_error");
        } else if (error instanceof PriceException) {
            errorMessage = Strings.get("error_getting_prices");
        } else if (error instanceof StockValidationException) {
            errorMessage = Strings.get("order_error_stock_validation");
        } else if (error instanceof LimitValidationException) {
            errorMessage = Strings.get("order_error_limit_validation");
        } else if (error instanceof MultiErrorException) {
            // The server's messages are joined by semicolons; "Item out of stock;Limit reached"
            // becomes two lines.
            errorMessage = ((MultiErrorException) error).a().replace(";", "\n");
        } else if (error instanceof CostUnitValidationException) {
            errorMessage = Strings.get("order_error_cost_unit_validation");
        } else if (error instanceof CustomerOrderNumberException) {
            errorMessage = Strings.get("order_error_customer_order_number");
        } else if (error instanceof BudgetException) {
            errorMessage = Strings.get("order_error_budget");
        } else {
            errorMessage = Strings.get("error_order_unknown");
        }

        view.showError(errorTitle, errorMessage);
    }

    /**
     * Checks Computop, CIC and Fiserv URLs, then a Stripe response, and acts on the first one
     * present; the paymentType parameter receives the display name from paymentTypeName.
     */
    private boolean redirectToPaymentProvider(CreateShopOrderResponse shopOrderResponse, String paymentType) {
        boolean hasResponse = shopOrderResponse != null;
        if (hasResponse && isNotEmpty(shopOrderResponse.getComputopUrl())) {
            // The email is stored before leaving the app, since the order response is gone when
            // processOrderResult later runs with the provider's status.
            saveOrderEmail(shopOrderResponse.getMail1(), paymentType);
            view.openPaymentUrl(shopOrderResponse.getComputopUrl());
            return true;
        } else if (hasResponse && isNotEmpty(shopOrderResponse.getCicUrl())) {
            saveOrderEmail(shopOrderResponse.getMail1(), paymentType);
            view.openPaymentUrl(shopOrderResponse.getCicUrl());
            return true;
        } else if (hasResponse && isNotEmpty(shopOrderResponse.getFiservUrl())) {
            saveOrderEmail(shopOrderResponse.getMail1(), paymentType);
            view.openPaymentUrl(shopOrderResponse.getFiservUrl());
            return true;
        } else if (hasResponse && shopOrderResponse.getStripeResponse() != null) {
            saveOrderEmail(shopOrderResponse.getMail1(), paymentType);
            ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();
            // Stripe is not a URL redirect; the view starts the Stripe payment sheet with settings
            // built from the company config and the order response.
            view.startStripePayment(buildStripeConfiguration(companyConfig, shopOrderResponse));
            return true;
        }
        return false;
    }

    /**
     * Stores the order email for after the provider returns and records the payment type in
     * tracking.
     */
    private void saveOrderEmail(String mail1, String paymentType) {
        preferences.putString("preferences_order_email", mail1);
        trackingService.trackPaymentType(paymentType);
    }

    /**
     * Treats null and "" alike as no URL.
     */
    private boolean isNotEmpty(String url) {
        return url != null && !url.isEmpty();
    }

    /**
     * Returns an empty Optional when there is no branch id or the delivery type is branch office;
     * otherwise emits an empty BranchStock first and then the stock of the requested branch.
     */
    private Observable loadOrNoneStockForBranch(final String branchId,
                                                   final GetShoppingCartResponse shoppingCartResponse) {
        Optional<BranchStockResponse.BranchStock> idNoStock = Optional.empty();
        if (branchId == null || branchId.isEmpty()) {
            return Observable.just(idNoStock);
        } else {
            if ("BRANCH_OFFICE".equals(deliveryType)) {
                return Observable.just(idNoStock);
            }
            // Collects the product of each cart item, so the stock service checks only what is in
            // the cart.
            List products = new ArrayList<>();
            for (GetShoppingCartResponse.Item item : shoppingCartResponse.getCart().getItems()) {
                products.add(item.getProduct());
            }
            // The empty BranchStock emitted first lets the combined summary appear before the
            // stock call returns.
            return stockService
                    .getBranchStock(Collections.singletonList(branchId), products)
                    .map(given0 -> findBranchStock(branchId, (BranchStockResponse) given0))
                    .startWithItem(Optional.of(new BranchStockResponse.BranchStock()));
        }
    }

    /**
     * A stock or summary failure replaces the summary with an error text, hiding both the loading
     * state and the content.
     */
    private void showStockError(Throwable error) {
        LOGGER.log(Level.SEVERE, error.getMessage() != null ? error.getMessage() : "", error);

        view.hideLoading();
        view.hideContent();
        view.showErrorText(Strings.get("error_getting_stock_info"));
    }

    /**
     * Scans the response for the requested branch id and also stores the match in branchStock,
     * which collectCartItems relies on during submit.
     */
    private Optional findBranchStock(final String branchId, BranchStockResponse response) {
        for (BranchStockResponse.BranchStock branchStock : response.getBranchStock()) {
            if (branchStock.getBranchID().equals(branchId)) {
                this.branchStock = branchStock;
                return Optional.of(branchStock);
            }
        }
        // If the requested branch is missing from the response, the error ends the stream of
        // loadOrNoneStockForBranch, after the empty BranchStock it starts with.
        throw new BranchNotFoundException();
    }

    /**
     * Tracks "PayPal" or "CreditCard" by the stored payment type and opens the provider URL; for
     * other types nothing is tracked.
     */
    private void openPaymentUrl(GetPaymentUrlResponse paymentUrlResponse) {
        view.hideProgress();
        String url = paymentUrlResponse.getPaymentUrl();
        if ("paymentTypeOgonePayPal".equals(paymentType)) {
            trackingService.trackPaymentType("PayPal");
        } else if ("paymentTypeOgoneCreditCard".equals(paymentType)) {
            trackingService.trackPaymentType("CreditCard");
        }
        view.openPaymentUrl(url);
    }

    /**
     * Maps each stock Optional to a Pair of that Optional and a stock flag, then moves the
     * following work onto the io scheduler.
     */
    private Observable mapToBranchAvailability(Observable observable, GetShoppingCartResponse response) {
        return observable
                .flatMap(given0 -> checkBranchAvailability(response, (Optional) given0))
                .observeOn(Schedulers.io());
    }

    /**
     * A delivery address that is a LoginResponse.Address gives no fields; any other address gives
     * a copy of its fields plus an "id" field with the delivery address id.
     */
    protected List<FormField> getFormFields() {
        RemoteAddress address = addressService.getDeliveryAddress();
        if (!(address instanceof LoginResponse.Address)) {
            // A new list is built so that adding the id field does not change the address's own
            // field list.
            List<FormField> fields = new ArrayList<>(address.getFields());
            String addressId = addressService.getDeliveryAddressId();
            fields.add(new FormField("id", addressId));
            return fields;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Reads slot 0 as the form fields to show and slot 1 as the flag that decides whether the
     * stock warning appears.
     */
    private void finishOrderSubmission(Pair given0) {
        List<FormField> fields = (List<FormField>) given0.get(0);
        boolean shouldBypassStockCheckDialog = (Boolean) given0.get(1);
        // Approval delivery types get the approval label on the submit button; all others get the
        // normal submit label.
        if ("DEFAULT_APPROVAL".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)) {
            view.showSubmitButton(Strings.get("summary_button_approval"));
        } else {
            view.showSubmitButton(Strings.get("STR_Summary_Submit_Order"));
        }
        view.hideLoading();
        view.showSummary(fields);
        // A false flag means the warning dialog is shown on top of the summary.
        if (!shouldBypassStockCheckDialog) {
            view.showStockWarning();
        }
    }

    /**
     * Receives the zipped Pair of the priced cart and the stock Optional from showTitle, and
     * starts the per-branch stock check for the summary.
     */
    private ObservableSource combineCheckoutData(final String branchId,
                                                ConfigResponse.CompanyConfig config,
                                                Pair cartStockPair) {
        GetShoppingCartResponse shoppingCartResponse = (GetShoppingCartResponse) cartStockPair.get(0);
        Optional<BranchStockResponse.BranchStock> noBranchStock = (Optional) cartStockPair.get(1);

        Observable checkStockObservable = loadOrNoneStockForBranch(branchId, shoppingCartResponse);
        Observable cartValidationObservable = mapToBranchAvailability(checkStockObservable, shoppingCartResponse);

        // The delivery address is converted for display once, when the summary is built.
        DisplayItem dispalyUserAddress = displayItemConverter.convertAddress(addressService.getDeliveryAddress());

        final boolean hideExtraShippingCostHint = config.isHideExtraShippingCostHint();

        // Seven sources are single values and one is the stock check, so combineLatest emits once
        // they have all emitted and again for each later stock result; finishOrderSubmission can
        // therefore run first for the empty BranchStock and then for the real stock.
        return Observable.combineLatest(
                Observable.just(noBranchStock),
                Observable.just(settingsService.getLoginResponse()),
                Observable.just(dispalyUserAddress),
                Observable.just(shoppingCartResponse),
                Observable.just(hideExtraShippingCostHint),
                cartValidationObservable,
                Observable.just(deliveryType),
                localizer);
    }

    /**
     * Resets the re-login counter and submits a fresh order, with no status, a progress dialog and
     * skipExtraValidation false.
     */
    @Override
    public void hideProgress() {
        retryCount = 0;
        placeOrder(null, true, false);
    }

    /**
     * Decides the stock flag passed along with the stock Optional; for a branch with real stock
     * data the flag is true only when no cart item is in stock.
     */
    private ObservableSource checkBranchAvailability(GetShoppingCartResponse shoppingCartResponse, Optional<BranchStockResponse.BranchStock> noBranchStock) {
        if (!noBranchStock.isPresent()) {
            // When no branch is selected, we can skip the stock check.
            return Observable.just(new Pair(noBranchStock, "CAC".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)));
        } else if (noBranchStock.get().equals(new BranchStockResponse.BranchStock())) {
            // An empty BranchStock is the value loadOrNoneStockForBranch starts with (startWithItem).
            // It is flagged true, like a branch with nothing in stock.
            return Observable.just(new Pair(noBranchStock, true));
        } else {
            return Observable.just(noItemsInStock(
                    shoppingCartResponse.getCart().getItems(),
                    noBranchStock.get().getProducts()))
                    .flatMap(given0 -> wrapBranchCheck(noBranchStock, (Boolean) given0));
        }
    }

    /**
     * Wraps the stock Optional and the computed flag into one Pair.
     */
    private static ObservableSource wrapBranchCheck(Optional<BranchStockResponse.BranchStock> noBranchStock, Boolean noneInStock) {
        return Observable.just(new Pair(noBranchStock, noneInStock));
    }

    /**
     * Returns false as soon as one item is in stock, so an empty item list gives true.
     */
    private boolean noItemsInStock(List<GetShoppingCartResponse.Item> items,
                                   List<BranchStockResponse.Product> products) {
        for (GetShoppingCartResponse.Item item : items) {
            if (isItemInStock(item, products)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An item counts as in stock when an article number equals the item's article and its stock
     * covers count times pack unit; for example 5 items with pack unit 4 need a stock of at least
     * 20.
     */
    private boolean isItemInStock(GetShoppingCartResponse.Item item, List<BranchStockResponse.Product> products) {
        for (BranchStockResponse.Product product : products) {
            for (BranchStockResponse.Article productArticle : product.getArticles()) {
                boolean articleMatch = productArticle.getNumber().equals(item.getArticle());
                boolean stockAmountOk = productArticle.getStock() >= item.getCount() * item.getPu();

                if (articleMatch && stockAmountOk) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any platform value other than ANDROID is sent as IOS.
     */
    private OrderService.Platform getPlatform() {
        if (platformInfo.getPlatform() == AppInfo.ANDROID) {
            return OrderService.Platform.ANDROID;
        } else {
            return OrderService.Platform.IOS;
        }
    }

    /**
     * Loads the summary: reads the checkout choices into fields, prices the cart, looks up branch
     * stock and builds the summary, and when a provider status is given also resumes the order.
     */
    @Override
    public void showTitle(String paymentStatus) {
        view.hideErrorText();
        view.hideContent();
        view.hideSubmitButton();
        view.showLoading(Strings.get("applications_gluefinder_please_wait"));

        Gson gson = new Gson();
        // These preferences are read on every call, so a change on an earlier checkout screen
        // shows up here, with "DEFAULT" and invoice as defaults.
        deliveryType = preferences.getString("preferences_checkout_delivery_type",
                "DEFAULT");
        String branchId = preferences.getString("preferences_checkout_branch", "");
        paymentType = preferences.getString("preferences_checkout_payment_type", "paymentTypeInvoice");
        paymentAdditionalInfo = preferences.getString("preferences_checkout_payment_additional_info", null);
        String timeframeJson = preferences.getString("preferences_checkout_timeframe_json", "");
        Type type = new TypeToken<GetSameDayDeliveryBranchDataResponse.Timeframe>() {
        }.getType();
        // An empty preference makes Gson return null, which leaves timeframe null and turns off
        // the same-day paths.
        this.timeframe = gson.fromJson(timeframeJson, type);
        ConfigResponse.CompanyConfig config = configService.getCompanyConfig();
        // isByDeliveryService false means the default delivery types give null here, and that null
        // is passed on to calculatePrice.
        Float deliveryCostInit = getDeliveryCost(false, 0.0, deliveryType);
        Observable cartLoader = cartService.calculatePrice(deliveryCostInit,
                false, true);

        Observable checkStockObservable = Observable.just(Optional.empty());
        // The branch and its stock are looked up only when branchId is not empty.
        // Otherwise the stock source emits an empty Optional and the branch field keeps its
        // previous value.
        if (!TextUtils.isEmpty(branchId)) {
            branch = branchRepository.getBranch(branchId);
            checkStockObservable = branchStockLoader.loadBranchStock(branch).map(Optional::of);
        }

        // A CIC cancel status only shows a payment error; any other status resumes the order at
        // once, while the summary below still loads.
        if ("CICCancel".equals(paymentStatus)) {
            view.showError(Strings.get("payment_error_title"), Strings.get("payment_error_message"));
        } else if (paymentStatus != null) {
            placeOrder(paymentStatus, true, false);
        }

        // zip waits for both the priced cart and the stock Optional and pairs them one to one.
        Observable actionToDo = Observable.zip(cartLoader,
                checkStockObservable,
                (a, b) -> new Pair(a, b));

        // Errors from the cart, the stock lookup or the summary sources all end in showStockError.
        disposables.add(actionToDo
                .flatMap(given0 -> combineCheckoutData(branchId, config, (Pair) given0))
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(given0 -> finishOrderSubmission((Pair) given0), given0 -> showStockError((Throwable) given0)));
    }

    @Override
    public void start() {
        // Only records the screen view; data loading happens in showTitle.
        trackingService.trackScreen("Summary");
    }

    /**
     * Approval delivery types are tracked as "order | approver", every other type as "order".
     */
    private String getOrderText(String deliveryType) {
        String affiliation;
        if ("DEFAULT_APPROVAL".equals(deliveryType) || "CAC_APPROVAL".equals(deliveryType)) {
            affiliation = "order | approver";
        } else {
            affiliation = "order";
        }
        return affiliation;
    }

    /**
     * Uses the payment type field passed in by placeOrder, which showTitle read from preferences.
     */
    private String getProgressMessage(String paymentStatus, String paymentType) {
        String message;

        if (paymentStatus == null && ("paymentTypeOgonePayPal".equals(paymentType)
                || "paymentTypeOgoneCreditCard".equals(paymentType)
                || "paymentTypeStripe".equals(paymentType)
        )) {
            message = Strings.get("preparing_payment");
        } else {
            message = Strings.get("order_ordering");
        }

        return message;
    }

    /**
     * Builds the settings the view needs for the Stripe sheet: the key chosen by environment, the
     * client secret and currency from the order's Stripe response, and account, merchant, name and
     * country from the company config.
     */
    StripeConfiguration buildStripeConfiguration(ConfigResponse.CompanyConfig companyConfig, CreateShopOrderResponse shopOrderResponse) {
        final String testKey = "STRIPE_TEST_PUBLISHABLE_KEY_PLACEHOLDER";
        final String prodKey = "STRIPE_LIVE_PUBLISHABLE_KEY_PLACEHOLDER";
        final boolean isTestMode = AppScheme.isTestEnvironment();

        // The test key is used when AppScheme.isTestEnvironment() is true. Google Pay test mode is also on when
        // AppScheme.isDevelopmentBuild() is true, so it can be on with the live key.
        final String stripeKey = isTestMode ? testKey : prodKey;
        // Both values come from the Stripe response, so this method must only be called when
        // getStripeResponse is non-null, as redirectToPaymentProvider checks.
        final String clientSecret = shopOrderResponse.getStripeResponse().getClientSecret();
        final String currencyCode = shopOrderResponse.getStripeResponse().getCurrency();
        final String merchantIdentifier = companyConfig.getAppleMerchantId();
        final String accountId = companyConfig.getStripeAccountId();
        final String companyName = companyConfig.getName();
        final String countryCode = companyConfig.getCountryISO();
        final boolean enableGooglePayTestEnvironment = AppScheme.isDevelopmentBuild() || AppScheme.isTestEnvironment();

        // The basket id of the order is passed along so the Stripe result can be matched to this
        // basket.
        return new StripeConfiguration()
                .setPublishableKey(stripeKey)
                .setBasketUuid(shopOrderResponse.getBasketUuid())
                .setAccountId(accountId)
                .setMerchantId(merchantIdentifier)
                .setCompanyName(companyName)
                .setClientSecret(clientSecret)
                .setCurrencyCode(currencyCode)
                .setCountryCode(countryCode)
                .setGooglePayTestEnvironment(enableGooglePayTestEnvironment);
    }
}
