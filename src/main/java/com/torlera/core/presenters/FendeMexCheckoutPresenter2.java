/*
 * Drives a checkout screen that collects a cost center and a customer order number, stores both in
 * PreferencesStore and reports them to Tracker and TrackingService. showEmpty fetches the service
 * settings from FendeMexService on an io thread and holds them for at least timeoutMillis. On the
 * main thread it then checks whether a required value is still missing, asking for a cost unit or
 * the order number before it calls view.showLoading. Cost unit choices come from
 * CostUnitSelectionUseCase and are shown as a text input or a list. The chosen value comes back
 * through onItemSelected or showPair into submitCheckout, while an order number arrives through
 * showMessage. All subscriptions sit in one CompositeDisposable, which stop clears and destroy
 * disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.CustomerOrderNumberRules;
import common.Strings;
import common.Tracker;

import com.torlera.core.helpers.converters.CheckoutItemConverter;
import com.torlera.core.helpers.converters.CostCenterConverter;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetServicesResponse;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.usecases.GetCostUnitSelectionResult;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FendeMexCheckoutItem;
import com.torlera.core.models.views.FendeMexCheckoutItemId;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.TrackingService;

import app.checkout.CostUnitSelectionUseCase;
import app.presenter.CheckoutView;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FendeMexCheckoutPresenter2 implements FendeMexCheckoutView {

    private final static Logger logger = Logger.getLogger(FendeMexCheckoutPresenter2.class.getName());

    /**
     * Supplies the FendeMexGetServicesResponse whose cost center and order number values decide
     * which checks validateCheckout applies.
     */
    private final FendeMexService scheduler;
    /**
     * Read for the current session: the customer address in loadItems and the settings consulted
     * by both isRequired checks.
     */
    private final LoginService sessionService;
    private final CheckoutView view;
    /**
     * Holds the settings and cost unit subscriptions; clear in stop leaves it usable for later
     * adds, while after dispose in destroy any added subscription is disposed at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final PreferencesStore preferences;
    private final CostCenterConverter costCenterConverter;
    private final CheckoutItemConverter checkoutItemConverter;
    private final Tracker tracker;
    private final TrackingService analytics;
    private final CostUnitSelectionUseCase costUnitUseCase;
    /**
     * Minimum delay in milliseconds before validation results reach the view; package-private, so
     * code in the same package can change it before showEmpty runs.
     */
    int timeoutMillis = 300;


    public FendeMexCheckoutPresenter2(
            CheckoutView view,
            PreferencesStore preferences,
            CostCenterConverter costCenterConverter,
            CheckoutItemConverter checkoutItemConverter,
            Tracker tracker,
            TrackingService analytics,
            LoginService sessionService,
            FendeMexService scheduler,
            CostUnitSelectionUseCase costUnitUseCase
    ) {
        this.view = view;
        this.preferences = preferences;
        this.costCenterConverter = costCenterConverter;
        this.checkoutItemConverter = checkoutItemConverter;
        this.tracker = tracker;
        this.analytics = analytics;
        this.sessionService = sessionService;
        this.scheduler = scheduler;
        this.costUnitUseCase = costUnitUseCase;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Sets the title and the total label from string resources and records the end of the checkout
     * screen with the tracker; showError also lands here.
     */
    @Override
    public void open(String catalogId) {
        view.setTitle(Strings.get("sco_checkout_title"));
        view.showTotal(Strings.get("STR_Cart_Checkout"));
        tracker.trackEnd(Tracker.Screen.SCAN_AND_GO_CHECKOUT);
    }

    @Override
    public void showEmpty() {
        // The message is shown before the request starts, and view.refresh runs in doFinally after
        // success, error or disposal alike.
        view.showMessage(Strings.get("scan_and_go_validate_checkout"));

        // The timer keeps the progress visible for at least timeoutMillis.
        disposables.add(Observable.zip(
                scheduler.getServices(),
                Observable.timer(timeoutMillis, TimeUnit.MILLISECONDS),
                FendeMexCheckoutPresenter2::ignoreTimeout)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::refresh)
                .subscribe(this::validateCheckout, this::onValidateCheckoutError));
    }

    /**
     * Zip combiner that keeps the services response and drops the timer tick, so the result is
     * emitted only once both have emitted; a response after 100 ms still waits until the 300 ms
     * tick.
     */
    private static FendeMexGetServicesResponse ignoreTimeout(FendeMexGetServicesResponse response, Long timeout) {
        return response;
    }

    /**
     * Checks run in order and stop at the first missing value: a required but empty stored cost
     * center opens the cost unit selection, else a required but empty stored order number opens
     * its input with an error text, and only when neither applies is view.showLoading called.
     */
    private void validateCheckout(FendeMexGetServicesResponse response) {
        // A missing key reads as the empty string, so it counts as not yet chosen.
        final String costCenter = this.preferences.getString("preferences_scan_and_go_cost_center", "");
        if (this.isCostCenterRequired(response.getCostCenter()) && costCenter.isEmpty()) {
            // The missing-value text travels as the title that later reaches showCostUnitInput; a
            // null type asks for the selection without a preselected cost unit type.
            this.loadCostUnits(Strings.get("scan_and_go_validate_checkout_cost_center_missing"), null);
            return;
        }
        String orderNumber = this.preferences.getString("preferences_scan_and_go_order_number", "");
        if (this.isOrderNumberRequired(response.getOrderNumber()) && orderNumber.isEmpty()) {
            view.showTotals(Strings.get("STR_CUSTOMER_ORDER_NUMBER"),
                    Strings.get("scan_and_go_validate_checkout_order_number_missing"), "");
            return;
        }
        view.showLoading();
    }

    /**
     * Logs the failure and shows a generic dialog; view.refresh still runs from doFinally.
     */
    private void onValidateCheckoutError(Throwable error) {
        logger.log(Level.SEVERE, "Error validating checkout", error);
        view.showDialog(Strings.get("unknown_error_title"), Strings.get("scan_and_go_validate_checkout_unknown_error_message"));
    }

    /**
     * Builds the rows from the session customer's address, converted to a cost center item, plus
     * subtitles from the stored cost center and order number, where an empty stored value becomes
     * the tap-to-change placeholder.
     */
    @Override
    public void loadItems(String catalogId) {
        analytics.trackScreen("FendeMexCheckout", catalogId);
        LoginResponse session = sessionService.getSession();
        DisplayItem costCenter = costCenterConverter.convert(session.getCustomer().getAddress());
        String costCenterSubtitle = this.getPreferenceSubtitle("preferences_scan_and_go_cost_center");
        String orderNumberSubtitle = this.getPreferenceSubtitle("preferences_scan_and_go_order_number");
        List list = checkoutItemConverter.convert(costCenter, costCenterSubtitle, orderNumberSubtitle);
        view.showList(list);
    }

    @Override
    public void stop() {
        // clear disposes running requests but keeps the container usable for later calls.
        disposables.clear();
    }

    @Override
    public void destroy() {
        // After dispose, any subscription added later is disposed immediately.
        disposables.dispose();
    }

    @Override
    public void dismiss() {
        view.dismiss();
    }

    @Override
    public void onItemSelected(DisplayItem item, String subtitle) {
        // Rows whose identifier2 equals the COST_UNIT_LIST enum name reload the selection with
        // identifier1 as the cost unit type; any other row submits identifier1 as the cost center
        // and subtitle as the order number.
        if (GetCostUnitSelectionResult.InputType.COST_UNIT_LIST.name().equals(item.getIdentifier2())) {
            this.loadCostUnits(null, item.getIdentifier1());
        } else this.submitCheckout(item.getIdentifier1(), subtitle);
    }

    /**
     * The cost center row reloads cost units with no title and no type, the order number row opens
     * the input prefilled with the stored number, and other identifiers do nothing.
     */
    @Override
    public void showItem(FendeMexCheckoutItem item) {
        if (item.getIdentifier() == FendeMexCheckoutItemId.COST_CENTER) {
            this.loadCostUnits(null, null);
        } else if (item.getIdentifier() == FendeMexCheckoutItemId.ORDER_NUMBER) {
            this.showOrderNumberInput();
        }
    }

    @Override
    public void showPair(String costCenter, String orderNumber) {
        // Only the cost center is trimmed; the order number is passed on unchanged.
        this.submitCheckout(costCenter.trim(), orderNumber);
    }

    /**
     * Receives the title given to loadCostUnits as its first argument and forwards it with the
     * selection result.
     */
    private void onCostUnitSelected(String costCenter, GetCostUnitSelectionResult result) {
        this.showCostUnitInput(result, costCenter);
    }

    private void onCostUnitLoadError(Throwable error) {
        logger.log(Level.SEVERE, "Error getting cost unit selection", error);
        this.view.showDialog(Strings.get("subscription_details_error_title"), Strings.get("wuerthapp_error_unknown"));
    }

    private void showCostUnitInput(GetCostUnitSelectionResult result, String costCenter) {
        // TEXT_INPUT shows one field prefilled with the result's default value; every other input
        // type shows the result's list options.
        if (result.getInputType() == GetCostUnitSelectionResult.InputType.TEXT_INPUT) {
            this.view.showItem(result.getTitle(), costCenter, result.getDefaultValue(), result.getCostUnitType());
        } else {
            this.view.showItems(result.getTitle(), costCenter, result.getListOptions(), result.getCostUnitType());
        }
    }

    private String subtitleOrPlaceholder(String subtitle) {
        // Empty values become the tap-to-change placeholder so a row never shows a blank subtitle;
        // the argument must be non-null.
        return subtitle.isEmpty() ? Strings.get("sco_checkout_taptochange") : subtitle;
    }

    /**
     * Updates the cost center row, writes a fresh random UUID as the order token and stores the
     * cost center, so each submission replaces the previous token; the order number is only passed
     * to the trackers here.
     */
    private void submitCheckout(String costCenter, String orderNumber) {
        this.updateItemSubtitle(costCenter, FendeMexCheckoutItemId.COST_CENTER);
        this.preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        this.preferences.putString("preferences_scan_and_go_cost_center", costCenter);
        this.tracker.trackStart(Tracker.Screen.SCAN_AND_GO_CHECKOUT, costCenter, orderNumber);
        // The first argument is true when the submitted cost center is empty.
        this.analytics.trackCostCenter(costCenter.isEmpty(), orderNumber);
    }

    /**
     * Asks for the HEAD source with the stored cost center as the current value; title is carried
     * through to onCostUnitSelected, and costUnitType may be null.
     */
    private void loadCostUnits(String title, String costUnitType) {
        String currentValue = this.preferences.getString("preferences_scan_and_go_cost_center", "");
        GetCostUnitSelectionParams params = new GetCostUnitSelectionParams()
                .setSourceType(GetCostUnitSelectionParams.SourceType.HEAD)
                .setCurrentValue(currentValue)
                .setSelectedCostUnitType(costUnitType);

        // The wait message is shown before the request, and view.refresh in doFinally ends it on
        // success, error or disposal.
        this.view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        this.disposables.add(costUnitUseCase.getCostUnitSelection(params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::refresh)
                .subscribe(e -> this.onCostUnitSelected(title, e), this::onCostUnitLoadError));
    }

    private void showOrderNumberInput() {
        String orderNumber = this.preferences.getString("preferences_scan_and_go_order_number", "");
        // No error text here; the field is prefilled with the stored number, or empty if none is
        // stored.
        this.view.showTotals(Strings.get("STR_CUSTOMER_ORDER_NUMBER"), null, orderNumber);
    }

    private void updateItemSubtitle(String subtitle, FendeMexCheckoutItemId identifier) {
        // The row for the identifier must exist in the view, as its result is used without a
        // check.
        final FendeMexCheckoutItem item = this.view.findItem(identifier);
        item.setSubtitle(this.subtitleOrPlaceholder(subtitle));
        this.view.updateItem(item, identifier);
    }

    private String getPreferenceSubtitle(String key) {
        final String preference = this.preferences.getString(key, "");
        return this.subtitleOrPlaceholder(preference);
    }

    @Override
    public void showMessage(String message) {
        // The trimmed number updates the order number row, gets a new order token and is stored;
        // an empty entry is stored as empty and reported to trackOrderNumber as true.
        String subtitle = message.trim();
        this.updateItemSubtitle(subtitle, FendeMexCheckoutItemId.ORDER_NUMBER);
        this.preferences.putString("preferences_scan_and_go_order_token", UUID.randomUUID().toString());
        this.preferences.putString("preferences_scan_and_go_order_number", subtitle);
        this.analytics.trackOrderNumber(subtitle.isEmpty());
    }

    /**
     * True when the session's HEAD cost unit setting is required or the response value is anything
     * but the empty string; with the setting false and the value "" it returns false, so
     * validateCheckout skips the cost center check.
     */
    boolean isCostCenterRequired(String selectedCostCenter) {
        boolean headCostUnitRequired = sessionService.getSession().getSettings().getCostUnitSettings().isHEADCostUnitRequired();
        boolean selectedIsInvalid = "".equals(selectedCostCenter);

        return headCostUnitRequired || !selectedIsInvalid;
    }

    /**
     * Same rule for the order number: true when CustomerOrderNumberRules marks it required or the
     * response value is not the empty string.
     */
    boolean isOrderNumberRequired(String value) {
        boolean isRequired = CustomerOrderNumberRules.isRequired(sessionService.getSession().getSettings().getCustomerOrderNumberSettings());
        boolean isUndefined = "".equals(value);

        return isRequired || !isUndefined;
    }

    // The checkout contract's other calls, onto the steps above.

    @Override
    public void start() {
    }

    @Override
    public void selectItem(DisplayItem displayItem, String value) {
        onItemSelected(displayItem, value);
    }

    @Override
    public void showCount(String catalogId) {
        loadItems(catalogId);
    }

    @Override
    public void showError(String catalogId) {
        open(catalogId);
    }

    /**
     * Closes the screen through view.dismiss rather than redrawing it.
     */
    @Override
    public void refresh() {
        dismiss();
    }
}
