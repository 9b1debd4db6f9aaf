/*
 * Runs a checkout screen: it keeps the user's delivery, payment, order-number, cost-unit, route
 * and attachment choices in preferences and rebuilds the row list from them after each change.
 * Options, uploaded files, cost units and same-day data load in the background through RxJava and
 * come back on the main thread, where the handlers update the cached responses and redraw. Before
 * moving on, showEmptyCart runs a fixed chain of checks. The first check that fails shows its
 * message and stops the chain. showContent registers with the event bus and start loads the data;
 * stop cancels pending work, and destroy unregisters and disposes for good.
 */
package com.torlera.core.presenters;

import ac.TooLateException;
import ac.WeekendException;
import ac.InvalidFileTypeException;
import ac.TotalFileSizeExceededException;
import ac.NoBranchAvailableException;
import ac.UnknownDeliveryTypeException;
import ac.FileSizeExceededException;
import ac.SameDayArticlesException;
import ac.NoBranchException;

import cc.BasketUploadAvailability;
import common.FlagStore;
import common.Strings;
import common.CartUtils;
import common.Pair;
import common.BackgroundScheduler;
import common.EventBusProvider;
import cc.CheckoutFlowState;
import cc.CheckoutTypeMapper;
import cc.CostUnitUtils;
import cc.OrderNumberRequirement;
import cc.ReflectionUtils;

import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.torlera.core.helpers.converters.UnloadingPointConverter;
import com.torlera.core.helpers.converters.CheckoutInfoConverter;
import com.torlera.core.helpers.converters.ReceivingPointConverter;
import com.torlera.core.helpers.converters.FileSizeFormatter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.CheckoutInfo;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetDeliveryOptionsResponse;
import com.torlera.core.models.services.GetPaymentMethodsResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.GetUploadedFilesResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.RemoveUploadedFileResponse;
import com.torlera.core.models.services.UploadFilesResponse;
import com.torlera.core.models.services.helpers.RemoteAddress;
import com.torlera.core.models.usecases.GetCostUnitSelectionParams;
import com.torlera.core.models.usecases.GetCostUnitSelectionResult;
import com.torlera.core.models.usecases.GetSameDayInfoResult;
import com.torlera.core.models.views.CheckoutDisplayItem;
import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.models.views.FileChooserData;
import com.torlera.core.models.views.FileDisplayItem;
import com.torlera.core.services.AddressService;
import com.torlera.core.services.Clock;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.AddressFieldsService;
import com.torlera.core.services.ListService;
import com.torlera.core.services.UploadService;

import app.checkout.SameDayService;
import app.checkout.CostUnitSelectionUseCase;

import app.presenter.FileDialogView;

import io.reactivex.rxjava3.core.Observable;

import branches.Branch2;

import Yb.PaymentDeliveryCompatibility;

import platform.PreferencesStore;

import tf.TimeFormats;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class CheckoutPresenter implements CheckoutView {
    /**
     * Every use of this logger in the class logs at SEVERE and attaches the throwable.
     */
    private static final Logger LOG = Logger.getLogger(CheckoutPresenter.class.getName());
    /**
     * Sole output channel: all rendering, dialogs, progress and error messages go through this
     * view.
     */
    private final FileDialogView view;
    private final AddressService addressService;
    private final LoginService loginService;
    private final Clock clockService;
    private final ShoppingCartService shoppingCartService;
    private final ConfigService configService;
    private final TrackingService trackingService;
    private final AddressFieldsService addressFieldsService;
    private final ListService listService;
    private final UploadService uploadService;
    /**
     * Persistent store for every checkout choice under "preferences_*" keys. buildCheckoutInfo
     * rereads it on each render, so a value must be written here before showFiles for an edit to
     * appear on screen.
     */
    private final PreferencesStore preferences;
    private final CheckoutInfoConverter checkoutInfoConverter;
    private final UnloadingPointConverter unloadingPointConverter;
    private final ReceivingPointConverter receivingPointConverter;
    private final CheckoutTypeMapper checkoutTypeMapper;
    private final PaymentDeliveryCompatibility paymentDeliveryCompatibility;
    /**
     * Holds the CHECKOUT flow's active state and the references saved by saveCheckoutReference.
     */
    private final CheckoutFlowState checkoutFlowState;
    private final CostUnitSelectionUseCase costUnitService;
    private final SameDayService sameDayService;
    /**
     * Named flags kept across start calls: ALREADY_LOADED, SHIPPING_ADDRESS_SELECTED and
     * PHONE_NUMBER_ENTERED.
     */
    private final FlagStore checkoutFlags;
    private final BasketUploadAvailability basketUploadAvailability;
    /**
     * Every background request is added here, so stop and destroy can cancel whatever is still in
     * flight.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;

    /**
     * Set by selectDeliveryType or by the fallback in ensureDeliveryType; showEmptyCart routes on
     * it.
     */
    private String selectedDeliveryType;
    /**
     * Filled by loadPaymentType once options arrive, or by selectPaymentType when the user picks
     * one.
     */
    private String selectedPaymentType;
    private String selectedPaymentAdditionalInfo;
    /**
     * Null until options load, and set to null again when start forces a reload.
     * handleOptionsLoadError replaces a failed value with an empty response.
     */
    private GetPaymentMethodsResponse paymentMethods;
    private GetDeliveryOptionsResponse deliveryOptions;
    /**
     * Null until the first successful load; showEmptyCart's mandatory-upload check counts null as
     * "no files".
     */
    private GetUploadedFilesResponse uploadedFiles;

    /**
     * Serializes the same-day timeframe and transfer objects to JSON strings, so they can be
     * stored in preferences and handed to the view.
     */
    private final Gson gson;

    /**
     * Only stores the collaborators. No loading happens until showContent and start are called.
     */
    public CheckoutPresenter(FileDialogView view, AddressService addressService, LoginService loginService, Clock clockService,
                             ShoppingCartService shoppingCartService, ConfigService configService, TrackingService trackingService,
                             AddressFieldsService addressFieldsService, ListService listService, UploadService uploadService,
                             PreferencesStore preferences, CheckoutInfoConverter checkoutInfoConverter,
                             UnloadingPointConverter unloadingPointConverter, ReceivingPointConverter receivingPointConverter,
                             CheckoutTypeMapper checkoutTypeMapper, PaymentDeliveryCompatibility paymentDeliveryCompatibility,
                             CheckoutFlowState checkoutFlowState, CostUnitSelectionUseCase costUnitService, SameDayService sameDayService,
                             FlagStore checkoutFlags, BasketUploadAvailability basketUploadAvailability) {
        this.view = view;
        this.addressService = addressService;
        this.loginService = loginService;
        this.clockService = clockService;
        this.shoppingCartService = shoppingCartService;
        this.configService = configService;
        this.trackingService = trackingService;
        this.addressFieldsService = addressFieldsService;
        this.listService = listService;
        this.uploadService = uploadService;
        this.preferences = preferences;
        this.checkoutInfoConverter = checkoutInfoConverter;
        this.unloadingPointConverter = unloadingPointConverter;
        this.receivingPointConverter = receivingPointConverter;
        this.checkoutTypeMapper = checkoutTypeMapper;
        this.paymentDeliveryCompatibility = paymentDeliveryCompatibility;
        this.checkoutFlowState = checkoutFlowState;
        this.costUnitService = costUnitService;
        this.sameDayService = sameDayService;
        this.checkoutFlags = checkoutFlags;
        this.basketUploadAvailability = basketUploadAvailability;
        this.subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        gson = new Gson();
    }

    /**
     * Builds one row per additional selection value. The map value becomes the title, the map key
     * becomes identifier1, and the payment method id becomes identifier2. The tag
     * "payment_type_additional_info" sends the tapped row back to showItemPrice, which stores
     * identifier1 and selects the method in identifier2.
     */
    private void showIdealBankSelection(GetPaymentMethodsResponse.PaymentMethod paymentMethod) {
        List<DisplayItem> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : paymentMethod.getAdditionalSelectionValues().entrySet()) {
            items.add(new DisplayItem().setTitle(entry.getValue()).setIdentifier1(entry.getKey()).setIdentifier2(paymentMethod.getId()));
        }
        view.showFileChoices(Strings.get("select_ideal_bank"), items, Strings.get("STR_Cancel"), "payment_type_additional_info");
    }

    /** The cart its files belong to: the cached one, or loaded while the cache is emptied (the tab host paused). */
    private Observable<GetShoppingCartResponse> cart() {
        GetShoppingCartResponse cached = shoppingCartService.getCachedCart();
        return cached != null ? Observable.just(cached) : shoppingCartService.loadCart();
    }

    /**
     * Returns null when the company config has no upload map or no "BASKET" entry. Callers then
     * skip the upload hint or fall back to the generic upload error text.
     */
    private ConfigResponse.AttachmentUpload getBasketAttachmentUpload() {
        Map<String, ConfigResponse.AttachmentUpload> attachmentUploads = configService.getCompanyConfig().getAttachmentUploads();
        if (attachmentUploads != null && attachmentUploads.containsKey("BASKET")) {
            return attachmentUploads.get("BASKET");
        }
        return null;
    }

    /**
     * Asks the use case for the HEAD-level selection, passing the stored cost center as the
     * current value. The type is null when the cost_unit row is tapped, and the list entry's
     * identifier1 when drilling down from showItemUpdate.
     */
    private void showCostUnitSelection(String costUnitType) {
        view.showFileProgress(Strings.get("applications_gluefinder_please_wait"));
        String storedCostCenter = preferences.getString("preferences_cost_center", "");
        GetCostUnitSelectionParams params = new GetCostUnitSelectionParams()
                .setCurrentValue(storedCostCenter)
                .setSelectedCostUnitType(costUnitType)
                .setSourceType(GetCostUnitSelectionParams.SourceType.HEAD);
        // The use case's result goes to showCostUnitInput and any failure goes to
        // handleCostUnitError; both hide the progress shown above.
        Observable<GetCostUnitSelectionResult> costUnits = costUnitService.getCostUnitSelection(params);

        subscriptions.add(costUnits
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        this::showCostUnitInput,
                        throwable -> handleCostUnitError(throwable)
                ));
    }

    /**
     * Parses the configured limit for the order-number dialog. A null, empty or non-numeric value
     * gives -1: "20" gives 20, "abc" gives -1.
     */
    private int getOrderNumberLimit() {
        ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();
        String number = companyConfig.getCustomerOrderNumberLimit();
        if (number != null && !number.isEmpty()) {
            try {
                return Integer.parseInt(number);
            } catch (NumberFormatException e) {
                // ignored
            }
        }
        return -1;
    }

    /**
     * Takes a snapshot of preferences, login settings, company config and the cached responses,
     * and turns it into the list of checkout rows. Nearly every change ends by passing this list
     * to the view.
     */
    private List buildCheckoutInfo() {

        String orderConfirmation = preferences.getString("preferences_order_confirmation", "");

        String orderText = preferences.getString("preferences_order_text", "");

        CheckoutInfoConverter.OrderNoSetting customerOrderNoSettings;
        String customerOrderNo;

        LoginResponse.OrderNumberSettings orderNumberSettings = loginService.getLoginResponse()
                .getSettings()
                .getCustomerOrderNumberSettings();

        // Chooses one of three order-number modes. Inactive settings give DISABLED with an empty
        // value. An active setting without a number pool gives ENABLED_FREE with the stored
        // number. A number pool gives ENABLED_NUMBERPOOL with an empty value.
        if (!orderNumberSettings.isActive()) {
            customerOrderNoSettings = CheckoutInfoConverter.OrderNoSetting.DISABLED;
            customerOrderNo = "";
        } else if (!orderNumberSettings.isNumberPool()) {
            customerOrderNoSettings = CheckoutInfoConverter.OrderNoSetting.ENABLED_FREE;
            customerOrderNo = preferences.getString("preferences_customer_order_no", "");
        } else {
            customerOrderNoSettings = CheckoutInfoConverter.OrderNoSetting.ENABLED_NUMBERPOOL;
            customerOrderNo = "";
        }

        LoginResponse loginResponse = loginService.getLoginResponse();

        // The stored cost center is shown only when the login's cost-unit settings include at
        // least one HEAD entry. Otherwise it is replaced by "", even if a value is stored.
        String costUnit = CostUnitUtils.filterByType(loginResponse.getSettings().getCostUnitSettings(), GetCostUnitSelectionParams.SourceType.HEAD).isEmpty()
                ? "" : preferences.getString("preferences_cost_center", "");

        ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();

        String unloadingPoint = null;
        String receivingPoint = null;

        // Without unloading-point settings both values stay null rather than "".
        if (loginResponse.getSettings().getUnloadingPointSettings() != null) {
            unloadingPoint = preferences.getString("preferences_unloading_point", "");
            receivingPoint = preferences.getString("preferences_receiving_point", "");
        }

        String routeId = preferences.getString("preferences_route_id", "");

        // A null date means no delivery date has been chosen. showEmptyCart and the delivery_date
        // row test for exactly this null.
        String deliveryDate = preferences.getString("preferences_delivery_date", null);

        boolean isSupplierCart = CartUtils.isSupplierCart(shoppingCartService.getCachedCart());

        CheckoutInfo checkoutInfo = new CheckoutInfo().setOrderConfirmation(orderConfirmation)
                .setOrderText(orderText)
                .setCustomerOrderNoSetting(customerOrderNoSettings)
                .setCustomerOrderNo(customerOrderNo)
                .setLoginResponse(loginResponse)
                .setCostUnit(costUnit)
                .setSelectedDeliveryType(selectedDeliveryType)
                .setSelectedPaymentMethod(selectedPaymentType)
                .setSelectedAdditionalPaymentInfo(selectedPaymentAdditionalInfo)
                .setCompanyConfig(companyConfig)
                .setUnloadingPoint(unloadingPoint)
                .setReceivingPoint(receivingPoint)
                .setRouteId(routeId)
                .setDeliveryDate(deliveryDate)
                .setSupplierCartActive(isSupplierCart)
                .setDeliveryOptionsResponse(deliveryOptions)
                .setPaymentMethodsResponse(paymentMethods)
                .setUploadedFilesResponse(uploadedFiles);

        // Address name and display text are added only for users with the delivery-address right.
        // The display lines are joined with newlines, and the name is read by field name through
        // ReflectionUtils.
        boolean rightToShowShippingAddress = loginService.hasRight("Right.SHOW_DELIVERY_ADDRESS");
        if (rightToShowShippingAddress) {
            RemoteAddress shippingAddress = addressService.getDeliveryAddress();
            String displayAddress = "";
            if (shippingAddress != null && shippingAddress.getDisplayAddress() != null) {
                displayAddress = String.join("\n", shippingAddress.getDisplayAddress());
            }
            checkoutInfo.setShippingAddressName(ReflectionUtils.getFieldValue(shippingAddress, "AddressName"));
            checkoutInfo.setDisplayAddress(displayAddress);
        }

        return checkoutInfoConverter.convert(checkoutInfo);
    }

    /**
     * Maps a delivery type to the destination passed to view.openDocument. "CAC" and
     * "CAC_APPROVAL" share one target. Any other string, including "BuyBox", maps to BUYBOX.
     */
    private Branch2 toCheckoutDeliveryMethod(String deliveryType) {
        switch (deliveryType) {
            case "CAC":
            case "CAC_APPROVAL":
                return Branch2.CLICK_COLLECT;
            case "BRANCH_OFFICE":
                return Branch2.BRANCH_OFFICE;
            default:
                return Branch2.BUYBOX;
        }
    }

    /**
     * Returns an empty list when there is no "BASKET" upload config. Otherwise it returns the
     * config's own list, as returned.
     */
    private List getAllowedFileTypes() {
        List<String> allowedFileTypes = new ArrayList<>();
        ConfigResponse.AttachmentUpload upload = getBasketAttachmentUpload();
        if (upload != null) {
            allowedFileTypes = upload.getAllowedFileTypes();
        }
        return allowedFileTypes;
    }

    /**
     * The four delivery types that showEmptyCart sends to view.openDocument. Matching is exact and
     * case-sensitive, so "BuyBox" differs from "BUYBOX".
     */
    private boolean isOrderTypeWithBranch(String deliveryType) {
        return "CAC".equals(deliveryType) ||
                "BuyBox".equals(deliveryType) ||
                "CAC_APPROVAL".equals(deliveryType) ||
                "BRANCH_OFFICE".equals(deliveryType);
    }

    /**
     * Shares the progress-hiding and error display used for any cost-unit lookup failure.
     */
    private void handleCostUnitError(Throwable throwable) {
        LOG.log(Level.SEVERE, throwable.toString(), throwable);
        view.hideFileLoading();
        view.showFileError(Strings.get("subscription_details_error_title"), Strings.get("wuerthapp_error_unknown"));
    }

    /**
     * Caches the response before redrawing, so the file rows and the mandatory-upload check see
     * the same list.
     */
    private void onUploadedFilesLoaded(GetUploadedFilesResponse getUploadedFilesResponse) {
        uploadedFiles = getUploadedFilesResponse;
        view.showFiles(buildCheckoutInfo());
    }

    /**
     * Static so it can serve as a method reference. A throwable with no message is logged with ""
     * as the text.
     */
    private static void logError(Throwable throwable) { // NOSONAR
        LOG.log(Level.SEVERE, (throwable.getMessage() != null ? throwable.getMessage() : ""), throwable);
    }

    /**
     * Zip combiner for loadAddressFields. Element 0 and element 1 come from the first and second
     * zipped sources.
     */
    private static Pair createPair(Object a, Object b) { // NOSONAR
        return new Pair(a, b);
    }

    /**
     * Order matters here. ensureDeliveryType fixes the delivery type first, then loadPaymentType
     * validates the payment type, and only then are the rows drawn and the view re-enabled. If
     * ensureDeliveryType throws UnknownDeliveryTypeException, RxJava's lambda subscriber passes it
     * to handleOptionsLoadError.
     */
    private void onOptionsLoaded(Pair pair) {
        paymentMethods = (GetPaymentMethodsResponse) pair.get(0);
        deliveryOptions = (GetDeliveryOptionsResponse) pair.get(1);

        ensureDeliveryType(selectedDeliveryType, deliveryOptions);
        loadPaymentType();
        view.showFiles(buildCheckoutInfo());
        view.setFileEnabled(true);
    }

    /**
     * On an unknown delivery type, only deliveryOptions becomes an empty response. On any other
     * error, only paymentMethods does. In both cases the rows are redrawn and the view is
     * re-enabled, so the screen stays usable.
     */
    private void handleOptionsLoadError(Throwable throwable) {
        LOG.log(Level.SEVERE, throwable.toString(), throwable);

        if (throwable instanceof UnknownDeliveryTypeException) {
            deliveryOptions = new GetDeliveryOptionsResponse();

            view.showFileError(Strings.get("delivery_types_unknown_error_title"),
                    Strings.get("delivery_types_unknown_error_description"));
        } else {
            paymentMethods = new GetPaymentMethodsResponse();
            view.showFileError(Strings.get("payment_methods_unknown_error_title"),
                    Strings.get("payment_methods_unknown_error_description"));
        }

        view.showFiles(buildCheckoutInfo());
        view.setFileEnabled(true);
    }

    /**
     * Confirm action of the delivery-date hint in showEmptyCart. With the date cleared to null,
     * the rerun skips that hint and goes on to routing.
     */
    private void resetDeliveryDate() {
        preferences.putString("preferences_delivery_date", null);
        showEmptyCart();
    }

    /**
     * The timeframe is stored as JSON in both branches. When a branch is known, it is saved with
     * the timeframe and the flow continues. Without one, the branch is saved as "" and the
     * transfer JSON and timeframe go to view.showFileOwner.
     */
    private void onSameDayInfo(GetSameDayInfoResult result) {
        view.hideFileLoading();
        String deliveryBranch = result.getDeliveryBranch();
        String timeframe = gson.toJson(result.getSelectedTimeframe());

        if (deliveryBranch != null) {
            saveBranchAndTimeframe(deliveryBranch, timeframe);
            view.showFileLoading();
        } else {
            saveBranchAndTimeframe("", timeframe);
            String transfer = gson.toJson(result.getTransfer());
            view.showFileOwner(transfer, timeframe);
        }
    }

    /**
     * Maps each same-day failure type to its own title and message; unmatched types get the
     * generic error. For TooLateException, the cutoff time is formatted and filled into the {0}
     * placeholder. The weekend case reuses the too-late title with its own message.
     */
    private void handleSameDayError(Throwable throwable) {
        LOG.log(Level.SEVERE, throwable.toString(), throwable);
        view.hideFileLoading();

        if (throwable instanceof NoBranchException || throwable instanceof NoBranchAvailableException) {
            view.showFileError(Strings.get("error_sameday_no_branch_title"), Strings.get("error_sameday_no_branch_message"));
        } else if (throwable instanceof SameDayArticlesException) {
            view.showFileError(Strings.get("error_sameday_articles_title"), Strings.get("error_sameday_articles_message"));
        } else if (throwable instanceof TooLateException) {
            String fmt = TimeFormats.time().print(((TooLateException) throwable).getCutoffTime());
            String message = MessageFormat.format(Strings.get("error_sameday_too_late_message"), fmt);
            view.showFileError(Strings.get("error_sameday_too_late_title"), message);
        } else if (throwable instanceof WeekendException) {
            view.showFileError(Strings.get("error_sameday_too_late_title"), Strings.get("error_sameday_weekend"));
        } else {
            view.showFileError(Strings.get("subscription_details_error_title"), Strings.get("wuerthapp_error_unknown"));
        }
    }

    /**
     * Reloads the file list from the server instead of using the upload response, so uploadedFiles
     * matches what is stored.
     */
    private void onFilesUploaded(UploadFilesResponse response) {
        view.hideFileLoading();
        loadUploadedFiles();
    }

    /**
     * The message depends on the exception type and the upload limits; see getUploadErrorMessage.
     */
    private void onFileUploadError(Throwable throwable) {
        view.hideFileLoading();
        view.showFileError(Strings.get("mywuerth_error"), getUploadErrorMessage(throwable));
        LOG.log(Level.SEVERE, (throwable.getMessage() != null ? throwable.getMessage() : ""), throwable);
    }

    /**
     * Files are identified to the upload service by name alone.
     */
    private void removeFile(FileDisplayItem item) {
        deleteUploadedFile(item.getFileName());
    }

    /**
     * As after an upload, the list is reloaded so uploadedFiles reflects the removal.
     */
    private void onFileRemoved(RemoveUploadedFileResponse response) {
        view.hideFileLoading();
        loadUploadedFiles();
    }

    private void onFileRemoveError(Throwable throwable) {
        view.hideFileLoading();
        view.showFileError(Strings.get("mywuerth_error"), Strings.get("checkout_file_remove_error"));
        LOG.log(Level.SEVERE, (throwable.getMessage() != null ? throwable.getMessage() : ""), throwable);
    }

    /**
     * Disables the view until onOptionsLoaded or handleOptionsLoadError re-enables it. When no
     * delivery address exists, null is passed as the field list.
     */
    private void loadAddressFields() {
        view.setFileEnabled(false);

        RemoteAddress deliveryAddress = addressService.getDeliveryAddress();
        final List fields = deliveryAddress != null ? deliveryAddress.getFields() : null;

        Observable<?> addressFields = addressFieldsService.getAddressFields(fields);
        // zip emits once, after both sources have emitted; an error from either source goes to
        // handleOptionsLoadError.
        Observable<?> lists = listService.getLists(new ArrayList<>());

        // payment methods come first in the pair, delivery options second
        subscriptions.add(Observable.zip(lists, addressFields, CheckoutPresenter::createPair)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        this::onOptionsLoaded,
                        throwable -> handleOptionsLoadError(throwable)
                ));
    }

    /**
     * Besides saving the reference for the CHECKOUT flow, stores a fresh random UUID as the order
     * token, as most edits here do.
     */
    private void saveCheckoutReference(String tag, String value) {
        checkoutFlowState.saveReference(CheckoutFlowState.Flow.CHECKOUT, tag, value);
        preferences.putString("preferences_order_token", UUID.randomUUID().toString());
    }

    /**
     * Callers pass "" to clear a value. The same-day path stores the real branch and timeframe
     * JSON.
     */
    private void saveBranchAndTimeframe(String branch, String timeframe) {
        preferences.putString("preferences_checkout_branch", branch);
        preferences.putString("preferences_checkout_timeframe_json", timeframe);
    }

    /**
     * Restores the stored payment type, defaulting to "paymentTypeInvoice". It is kept only if the
     * company config allows it and the loaded methods offer it. For example, with stored X,
     * allowed [A, B] and methods in order [B, A], X fails and B is chosen and saved, because B
     * comes first in the response.
     */
    private void loadPaymentType() {
        selectedPaymentType = preferences.getString("preferences_checkout_payment_type", "paymentTypeInvoice");
        selectedPaymentAdditionalInfo = preferences.getString("preferences_checkout_payment_additional_info", null);

        boolean currentPaymentTypeAllowed = configService.getCompanyConfig().getPaymentTypes().contains(selectedPaymentType);
        boolean paymentTypeSupported = false;

        for (GetPaymentMethodsResponse.PaymentMethod paymentMethod : paymentMethods.getMethods()) {
            String paymentTypeId = paymentMethod.getId();
            if (paymentTypeId != null && selectedPaymentType.equals(paymentTypeId)) {
                paymentTypeSupported = true;
                break;
            }
        }

        // When no offered method is allowed, the stored type stays selected and a dialog explains
        // that no payment type was found; its OK button closes the dialog.
        if (!currentPaymentTypeAllowed || !paymentTypeSupported) {
            for (GetPaymentMethodsResponse.PaymentMethod paymentMethod : paymentMethods.getMethods()) {
                String paymentTypeId = paymentMethod.getId();
                if (paymentTypeId != null && configService.getCompanyConfig().getPaymentTypes().contains(paymentTypeId)) {
                    selectedPaymentType = paymentTypeId;
                    preferences.putString("preferences_checkout_payment_type", paymentTypeId);
                    return;
                }
            }
            view.showFileConfirm(
                    Strings.get("no_paymenttype_found_title"),
                    Strings.get("no_paymenttype_found_description"),
                    Strings.get("common_ok"),
                    view::hideFileDialog
            );
        }
    }


    @Override
    public void showAddressDialog(String tag, String value) {
        saveCheckoutReference(tag, value);
        // the order's (HEAD) cost center of that type, where the form, its checks and the summary read it
        preferences.putString("preferences_cost_center_type", tag);
        preferences.putString("preferences_cost_center", value);
        view.showFiles(buildCheckoutInfo());
    }

    /**
     * Opens the file-source chooser and limits it to the allowed file types. The list is empty
     * when no "BASKET" upload config exists.
     */
    @Override
    public void hideLoading() {
        FileChooserData fileChooserData = new FileChooserData()
                .setSourceChooserTitle(Strings.get("file_upload_source_chooser_title"))
                .setSourceChooserDescription(Strings.get("file_upload_source_chooser_description"))
                .setSourceGallery(Strings.get("file_upload_source_gallery"))
                .setSourceDocuments(Strings.get("documents_activity_title"))
                .setSupportedTypes(getAllowedFileTypes());
        view.showFileChooser(fileChooserData);
    }

    /**
     * Stores the given string as the delivery date and redraws. Unlike most edits here, it does
     * not store a new order token.
     */
    @Override
    public void showDeliveryError(String deliveryError) {
        preferences.putString("preferences_delivery_date", deliveryError);
        view.showFiles(buildCheckoutInfo());
    }


    /**
     * Routes a tapped list item by the tag it was shown with. Any tag other than the two checked
     * below is treated as a receiving point.
     */
    @Override
    public void showItemPrice(DisplayItem item, String identifier) {
        if ("unloading_point".equals(identifier)) {
            // Receiving points belong to one unloading point (the receiving_point row reads them
            // from the matching entry), so changing the unloading point clears the stored
            // receiving point.
            if (!preferences.getString("preferences_unloading_point", "").equals(item.getTitle())) {
                preferences.putString("preferences_receiving_point", "");
            }
            preferences.putString("preferences_unloading_point", item.getTitle());
            preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        } else if ("payment_type_additional_info".equals(identifier)) {
            selectedPaymentAdditionalInfo = item.getIdentifier1();
            preferences.putString("preferences_checkout_payment_additional_info", selectedPaymentAdditionalInfo);
            // Returns instead of falling through because selectPaymentType already calls start.
            selectPaymentType(item.getIdentifier2());
            return;
        } else {
            preferences.putString("preferences_receiving_point", item.getTitle());
            preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        }
        start();
    }

    /**
     * Stores the argument as the customer order number, stores a new order token, clears the
     * view's list and redraws.
     */
    @Override
    public void showCouponError(String orderNumber) {
        preferences.putString("preferences_customer_order_no", orderNumber);
        preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        view.clearFileList();
        view.showFiles(buildCheckoutInfo());
    }

    /**
     * The cost is stored as text, so 4.5 becomes "4.5". Tracking gets the mapped delivery type,
     * and start redraws and may reload options.
     */
    public void selectDeliveryType(String deliveryType, double deliveryCost) {
        selectedDeliveryType = deliveryType;
        preferences.putString("preferences_checkout_delivery_type", selectedDeliveryType);
        preferences.putString("preferences_checkout_delivery_cost", Double.toString(deliveryCost));
        preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        trackingService.trackDeliveryType(checkoutTypeMapper.mapDeliveryType(deliveryType));
        start();
    }

    /**
     * Dispatches a row tap by the row's identifier. Delivery and payment identifiers change the
     * selection, and the other identifiers open the editor for that field. Unknown identifiers are
     * ignored.
     */
    @Override
    public void showCheckout(CheckoutDisplayItem item) {
        switch (item.getIdentifier()) {
            case "DEFAULT":
            case "DEFAULT_APPROVAL":
            case "EXPRESS":
            case "CAC":
            case "S24":
            case "SADA":
            case "CAC_APPROVAL":
            case "BRANCH_OFFICE":
            case "BuyBox":
                selectDeliveryType(item.getIdentifier(), item.getPrice());
                break;

            case "paymentTypeInvoice":
            case "paymentTypeCashOnDelivery":
            case "paymentTypeOgonePayPal":
            case "paymentTypeOgoneCreditCard":
            case "paymentTypeCollect":
            case "paymentTypeComputopPaygateEurope":
            case "paymentTypeFiserv":
            case "paymentTypeComputopPaygateEuropeAliPay":
            case "paymentTypeCreditCardCIC":
            case "paymentTypeStripe":
                selectPaymentType(item.getIdentifier());
                break;

            case "paymentTypeComputopPaygateEuropeIDEAL":
                boolean changePaymentType = true;
                // switch directly only if another type is active and a bank was already chosen
                if (selectedPaymentType.equals(item.getIdentifier()) ||
                        selectedPaymentAdditionalInfo == null || selectedPaymentAdditionalInfo.isEmpty()) {
                    changePaymentType = false;
                }
                if (changePaymentType) {
                    selectPaymentType(item.getIdentifier());
                    return;
                }
                // Opens the bank list for each loaded method with this id; if none is loaded,
                // nothing is shown.
                for (GetPaymentMethodsResponse.PaymentMethod paymentMethod : paymentMethods.getMethods()) {
                    if ("paymentTypeComputopPaygateEuropeIDEAL".equals(paymentMethod.getId())) {
                        showIdealBankSelection(paymentMethod);
                    }
                }
                break;

            case "order_text":
                view.showFileUrl(preferences.getString("preferences_order_text", ""));
                break;
            case "order_confirmation":
                view.showFileSize(preferences.getString("preferences_order_confirmation", ""));
                break;
            case "order_no":
                view.showOrderNumberDialog(Strings.get("cart_change_orderno_dlg"), preferences.getString("preferences_customer_order_no", ""), getOrderNumberLimit());
                break;
            // With no stored date, the picker starts on today's date from clockService, formatted
            // as yyyy-MM-dd. The current time in milliseconds is passed too.
            case "delivery_date":
                String deliveryDate = preferences.getString("preferences_delivery_date", null);
                final org.joda.time.DateTime now = clockService.now();
                long nowMillis = now.getMillis();
                if (deliveryDate == null) {
                    deliveryDate = now.toString(org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd"));
                }
                view.showFileDate(deliveryDate, nowMillis);
                break;
            case "cost_unit":
                showCostUnitSelection(null);
                break;
            case "shipping_address":
                view.hideFileChooser();
                break;
            case "unloading_point":
                LoginResponse loginResponse = loginService.getLoginResponse();
                LoginResponse.UnloadingPointSettings unloadingPointSettings = loginResponse.getSettings().getUnloadingPointSettings();
                List<DisplayItem> unloadingPoints = unloadingPointConverter.convert(unloadingPointSettings);
                view.showFileChoices(Strings.get("unloading_point"), unloadingPoints, Strings.get("STR_Cancel"), "unloading_point");
                break;
            // Uses the receiving points of the unloading point whose name matches the stored one;
            // if several match, the last one wins. If none matches, for example before any
            // unloading point is chosen (stored ""), no dialog opens.
            case "receiving_point":
                String currentUnloadingPoint = preferences.getString("preferences_unloading_point", "");
                List<String> receivingPoints = null;
                for (LoginResponse.UnloadingPoint unloadingPoint : loginService.getLoginResponse().getSettings().getUnloadingPointSettings().getUnloadingPoints()) {
                    if (unloadingPoint.getName().equals(currentUnloadingPoint)) {
                        receivingPoints = unloadingPoint.getReceivingPoints();
                    }
                }
                if (receivingPoints != null) {
                    List<DisplayItem> receivingPointsList = receivingPointConverter.convert(receivingPoints);
                    view.showFileChoices(Strings.get("receiving_point"), receivingPointsList, Strings.get("STR_Cancel"), "receiving_point");
                }
                break;
            case "route_id":
                String routeId = preferences.getString("preferences_route_id", "");
                view.showFileProgressDetail(Strings.get("checkout_route_id"), null, routeId, 46);
                break;
            default:
                break;
        }
    }

    /**
     * Without a "BASKET" config, it always returns the generic text. For an invalid type, the
     * allowed types are joined and upper-cased, so ["pdf", "jpg"] becomes "PDF, JPG". Size limits
     * are formatted in binary units with 0 decimals.
     */
    String getUploadErrorMessage(Throwable throwable) {
        ConfigResponse.AttachmentUpload upload = getBasketAttachmentUpload();
        if (upload == null) {
            return Strings.get("checkout_file_upload_error");
        }
        if (throwable instanceof InvalidFileTypeException) {
            String supportedTypes = String.join(", ", getAllowedFileTypes()).toUpperCase();
            return MessageFormat.format(Strings.get("checkout_file_upload_error_message_invalid_file_type"), supportedTypes);
        } else if (throwable instanceof FileSizeExceededException) {
            String maxSize = FileSizeFormatter.format(upload.getMaxFileBytes(), FileSizeFormatter.Unit.BINARY, 0);
            return MessageFormat.format(Strings.get("checkout_file_upload_error_message_file_size_limit_exceeded"), maxSize);
        } else if (throwable instanceof TotalFileSizeExceededException) {
            String maxTotalSize = FileSizeFormatter.format(upload.getMaxTotalBytes(), FileSizeFormatter.Unit.BINARY, 0);
            return MessageFormat.format(Strings.get("checkout_file_upload_error_message_total_file_size_limit_exceeded"), maxTotalSize);
        } else {
            return Strings.get("checkout_file_upload_error");
        }
    }

    /**
     * Texts longer than 160 characters, counted as Java string length, are rejected without being
     * stored. The view gets the "not valid" text instead.
     */
    @Override
    public void showCheckoutMessage(String fieldValue) {
        if (fieldValue.length() > 160) {
            view.showFileType(Strings.get("STR_Ordertext_NotValid_Text"));
        } else {
            preferences.putString("preferences_order_text", fieldValue);
            preferences.putString("preferences_order_token", UUID.randomUUID().toString());
            view.resetFile();
            view.showFiles(buildCheckoutInfo());
        }
    }

    /**
     * Does nothing when basket upload is unavailable. Otherwise it resolves the cart and fetches
     * its "BASKET" files by the cart's UUID. Errors are only logged, so uploadedFiles keeps its
     * previous value.
     */
    void loadUploadedFiles() {
        if (!basketUploadAvailability.isAvailable("BASKET")) {
            return;
        }
        Observable<GetUploadedFilesResponse> observable = cart().flatMap(cart -> uploadService
                .getUploadedFiles(cart.getCartUUID(), "BASKET"));
        subscriptions.add(observable
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        this::onUploadedFilesLoaded,
                        CheckoutPresenter::logError
                ));
    }

    /**
     * clear() cancels pending requests but keeps the container usable, so a later start can add
     * new ones.
     */
    @Override
    public void stop() {
        subscriptions.clear();
    }

    /**
     * The value is stored as the phone number. A blank or whitespace-only value reopens the phone
     * dialog with what was typed. A real value sets PHONE_NUMBER_ENTERED, so the phone check in
     * the rerun of showEmptyCart passes once.
     */
    @Override
    public void showTimeframe(String timeframe) {
        view.showFileEmpty();
        if (!timeframe.trim().isEmpty()) {
            preferences.putString("preferences_phone_number", timeframe);
            preferences.putString("preferences_order_token", UUID.randomUUID().toString());
            checkoutFlags.setFlag("PHONE_NUMBER_ENTERED");
            showEmptyCart();
        } else {
            view.showFileInfo(
                    Strings.get("error_missing_phone_title"),
                    Strings.get("error_ordertype_missing_phone_message"), timeframe
            );
        }
    }

    /**
     * Registration lets onDeliveryAddressSelected receive bus events. The current delivery type is
     * written to preferences, the CHECKOUT flow is activated if needed, and a default route id is
     * filled in.
     */
    @Override
    public void showContent() {
        EventBusProvider.get().register(this);
        preferences.putString("preferences_checkout_delivery_type", selectedDeliveryType);
        if (!checkoutFlowState.isActive(CheckoutFlowState.Flow.CHECKOUT)) {
            checkoutFlowState.activate(CheckoutFlowState.Flow.CHECKOUT);
        }
        initDefaultRoute();
    }

    /**
     * Stores the trimmed value as the route id, then redraws without storing a new order token.
     */
    @Override
    public void showOrderNumber(String result) {
        preferences.putString("preferences_route_id", result.trim());
        view.showFiles(buildCheckoutInfo());
    }

    /**
     * An empty value clears the confirmation address. Any other value must match an e-mail-shaped
     * pattern, ignoring case; otherwise the "not valid" text is shown and nothing is stored.
     */
    @Override
    public void showBranch(String value) {
        Pattern pattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
        if (value.isEmpty() || pattern.matcher(value).find()) {
            preferences.putString("preferences_order_confirmation", value);
            preferences.putString("preferences_order_token", UUID.randomUUID().toString());
            view.clearFile();
            view.showFiles(buildCheckoutInfo());
        } else {
            view.showFileName(Strings.get("STR_Email_NotValid_Text"));
        }
    }

    /**
     * Unlike stop, dispose() is final: anything added to subscriptions afterwards is disposed
     * right away.
     */
    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        subscriptions.dispose();
    }

    /**
     * Runs the pre-order checks in a fixed order. The first one that fails shows its message and
     * returns, so later checks run only after earlier ones pass. When all pass, it routes by
     * delivery type: same-day lookup, a branch-based destination, or plain continuation.
     */
    @Override
    public void showEmptyCart() {
        ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();
        // The two approval delivery types skip the payment/delivery compatibility check.
        if (!"DEFAULT_APPROVAL".equals(selectedDeliveryType) &&
                !"CAC_APPROVAL".equals(selectedDeliveryType)) {
            if (!paymentDeliveryCompatibility.isCompatible(selectedPaymentType, selectedDeliveryType, companyConfig)) {
                view.showFileError(Strings.get("error_incompatible_delivery_payment_types_title"),
                        Strings.get("error_incompatible_delivery_payment_types_description"));
                return;
            }
        }

        // DEFAULT, SADA and BuyBox skip the availability check. The other types are checked
        // only while deliveryOptions is loaded.
        if (deliveryOptions != null && deliveryOptions.getDeliveryOptions() != null && !"DEFAULT".equals(selectedDeliveryType) &&
                !"SADA".equals(selectedDeliveryType) &&
                !"BuyBox".equals(selectedDeliveryType)) {
            for (GetDeliveryOptionsResponse.DeliveryOption deliveryOption : deliveryOptions.getDeliveryOptions()) {
                if (selectedDeliveryType.equals(deliveryOption.getId()) && !deliveryOption.isAvailable()) {
                    view.showFileError(Strings.get("error_delivery_type_not_available_title"), Strings.get("error_delivery_type_not_available_description"));
                    return;
                }
            }
        }

        // A required phone number passes only through the flag set in showTimeframe. Any stored
        // number is just offered as the dialog's preset.
        List<String> orderTypesWithRequiredTelephoneNumber = companyConfig.getOrderTypesWithRequiredTelephoneNumber();
        String phoneNumber = preferences.getString("preferences_phone_number", "");
        if (orderTypesWithRequiredTelephoneNumber != null &&
                orderTypesWithRequiredTelephoneNumber.contains(selectedDeliveryType) &&
                !checkoutFlags.isFlagSet("PHONE_NUMBER_ENTERED")) {
            view.showFileInfo(
                    Strings.get("error_missing_phone_title"),
                    Strings.get("error_ordertype_missing_phone_message"),
                    phoneNumber
            );
            return;
        }

        // Clearing the flag here means the next pass asks for the phone number again.
        checkoutFlags.clearFlag("PHONE_NUMBER_ENTERED");

        LoginResponse.Settings settings = loginService.getLoginResponse().getSettings();

        if (OrderNumberRequirement.isRequired(settings.getCustomerOrderNumberSettings())) {
            String customerOrderNumber = preferences.getString("preferences_customer_order_no", "");

            if (customerOrderNumber.isEmpty()) {
                view.showFileError(Strings.get("error_missing_ordernumber_title"),
                        Strings.get("error_missing_ordernumber_message"));
                return;
            }
        }

        if (settings.getCostUnitSettings().isHEADCostUnitRequired()) {
            String headCostCenter = preferences.getString("preferences_cost_center", "");
            if (headCostCenter.isEmpty()) {
                view.showFileError(Strings.get("error_missing_costcenter_title"), Strings.get("error_missing_costcenter_message"));
                return;
            }
        }

        // A null uploadedFiles, meaning not loaded yet or upload unavailable, counts as having no
        // files.
        if (settings.isBasketFileUploadMandatory()) {
            if (uploadedFiles == null || uploadedFiles.getFileInfos().isEmpty()) {
                view.showFileError(Strings.get("error_missing_lpo_title"), Strings.get("error_missing_lpo_message"));
                return;
            }
        }

        // With the address right, a missing delivery address or one without fields stops the flow
        // at view.hideFileChooser.
        boolean rightToShowShippingAddress = loginService.hasRight("Right.SHOW_DELIVERY_ADDRESS");
        RemoteAddress shippingAddress = addressService.getDeliveryAddress();
        if (rightToShowShippingAddress && (shippingAddress == null || shippingAddress.getFields() == null || shippingAddress.getFields().isEmpty())) {
            view.hideFileChooser();
            return;
        }
        LoginResponse.UnloadingPointSettings unloadingPointSettings = loginService.getLoginResponse().getSettings().getUnloadingPointSettings();
        if (unloadingPointSettings != null && unloadingPointSettings.isUnloadingPointMandatory()) {
            String storedUnloadingPoint = preferences.getString("preferences_unloading_point", "");
            if (storedUnloadingPoint.isEmpty()) {
                view.showFileError(Strings.get("error_no_unloading_point_title"), Strings.get("error_no_unloading_point_message"));
                return;
            }
        }
        // An empty route id reopens the route-id input with an error text and an empty preset.
        if (loginService.getLoginResponse().getSettings().isRouteIdRequired()) {
            String storedRouteId = preferences.getString("preferences_route_id", "");
            if (storedRouteId.isEmpty()) {
                view.showFileProgressDetail(Strings.get("checkout_route_id"),
                        Strings.get("checkout_error_no_route_id"), "", 46);
                return;
            }
        }

        // For the selected method, if it offers additional values, the stored additional info must
        // equal one of their keys. Otherwise the bank list opens. Methods without additional
        // values pass.
        if (!(paymentMethods == null || paymentMethods.getMethods() == null || paymentMethods.getMethods().isEmpty())) {
            for (GetPaymentMethodsResponse.PaymentMethod paymentMethod : paymentMethods.getMethods()) {
                if (paymentMethod.getId().equals(selectedPaymentType) && !paymentMethod.getAdditionalSelectionValues().isEmpty()) {
                    boolean hasAdditionalSelectionAlready = false;
                    for (Map.Entry<String, String> additionalValue : paymentMethod.getAdditionalSelectionValues().entrySet()) {
                        if (additionalValue.getKey().equals(selectedPaymentAdditionalInfo)) {
                            hasAdditionalSelectionAlready = true;
                            break;
                        }
                    }
                    if (!hasAdditionalSelectionAlready) {
                        showIdealBankSelection(paymentMethod);
                        return;
                    }
                }
            }
        }
        // Any delivery type other than DEFAULT with a stored date gets a hint. Its continue action
        // runs resetDeliveryDate, which clears the date and re-enters this method.
        if (!"DEFAULT".equals(selectedDeliveryType) && preferences.getString("preferences_delivery_date", null) != null) {
            view.showFileAction(
                    Strings.get("general_hint"),
                    Strings.get("no_delivery_date_hint"),
                    Strings.get("not_orderable_continue"),
                    Strings.get("STR_Cancel"),
                    this::resetDeliveryDate);
            return;
        }
        // Same-day needs a server lookup first; the result goes to onSameDayInfo and errors go to
        // handleSameDayError.
        if ("SADA".equals(selectedDeliveryType)) {
            view.showFileProgress(Strings.get("applications_gluefinder_please_wait"));
            Observable<GetSameDayInfoResult> result = sameDayService.getSameDayInfo();
            subscriptions.add(result
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(this::onSameDayInfo,
                            this::handleSameDayError
                    ));
        } else if (isOrderTypeWithBranch(selectedDeliveryType)) {
            Branch2 branch = toCheckoutDeliveryMethod(selectedDeliveryType);
            saveBranchAndTimeframe("", "");
            view.openDocument(branch, "");
        } else {
            saveBranchAndTimeframe("", "");
            view.showFileLoading();
        }
    }

    /**
     * TEXT_INPUT results open a text field with the default value. Any other input type opens a
     * list of options. Both carry the cost unit type, so the reply can be matched to its type.
     */
    void showCostUnitInput(GetCostUnitSelectionResult getCostUnitSelectionResult) {
        view.hideFileLoading();

        if (getCostUnitSelectionResult.getInputType() == GetCostUnitSelectionResult.InputType.TEXT_INPUT) {
            view.showFileMessage(getCostUnitSelectionResult.getTitle(), getCostUnitSelectionResult.getDefaultValue(),
                    getCostUnitSelectionResult.getCostUnitType());
        } else {
            view.showFileGroup(getCostUnitSelectionResult.getTitle(), getCostUnitSelectionResult.getListOptions(),
                    getCostUnitSelectionResult.getCostUnitType());
        }
    }

    /**
     * Shows the upload limits as a hint, with placeholders {0} allowed types, {1} maximum file
     * size and {2} maximum total size. With no "BASKET" config, nothing is shown.
     */
    @Override
    public void hideCheckoutProgress() {
        ConfigResponse.AttachmentUpload upload = getBasketAttachmentUpload();
        if (upload == null) {
            return;
        }
        String maxSize = FileSizeFormatter.format(upload.getMaxFileBytes(), FileSizeFormatter.Unit.BINARY, 0);
        String maxTotalSize = FileSizeFormatter.format(upload.getMaxTotalBytes(), FileSizeFormatter.Unit.BINARY, 0);
        String supportedTypes = String.join(", ", getAllowedFileTypes()).toUpperCase();
        String fmt = Strings.get("checkout_lpo_upload_hint");
        String message = MessageFormat.format(fmt, supportedTypes, maxSize, maxTotalSize);
        view.showFileError(Strings.get("general_hint"), message);
    }

    /**
     * Stores the type and a new order token, tracks the mapped type, then restarts. Stored
     * additional payment info is left as it was.
     */
    public void selectPaymentType(String paymentType) {
        selectedPaymentType = paymentType;
        preferences.putString("preferences_checkout_payment_type", paymentType);
        preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        trackingService.trackPaymentType(checkoutTypeMapper.mapPaymentType(paymentType));
        start();
    }

    /**
     * Fills in the login's default route only while no route id is stored; a stored route id is
     * never overwritten.
     */
    void initDefaultRoute() {
        String currentRouteId = preferences.getString("preferences_route_id", "");
        if ("".equals(currentRouteId)) {
            String defaultRouteId = loginService.getLoginResponse().getSettings().getDefaultRouteId();
            preferences.putString("preferences_route_id", defaultRouteId);
        }
    }

    /**
     * Asks for confirmation with the file name in the message; only the approve action deletes the
     * file.
     */
    @Override
    public void showAttachment(FileDisplayItem item) {
        DialogText text = new DialogText(
                Strings.get("checkout_file_upload_delete_title"),
                MessageFormat.format(Strings.get("checkout_file_upload_delete_message"), item.getFileName()),
                Strings.get("STR_Approve"), Strings.get("STR_Cancel"));
        view.showDialogAction(text, () -> removeFile(item));
    }

    /**
     * Resolves the cart first, then removes the file from its "BASKET" attachments. Either way the
     * progress is hidden, and on success the list is reloaded.
     */
    void deleteUploadedFile(String fileName) {
        view.showFileProgress(Strings.get("applications_gluefinder_please_wait"));
        subscriptions.add(cart().flatMap(cart -> uploadService.
                removeFile(cart.getCartUUID(), "BASKET", fileName))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        this::onFileRemoved,
                        this::onFileRemoveError
                ));
    }

    /**
     * Only sets a flag. start checks it later to decide whether options must be reloaded.
     */
    @Subscribe
    public void onDeliveryAddressSelected(BusEvents.CheckoutDeliveryAddressSelectedEvent e) {
        checkoutFlags.setFlag("SHIPPING_ADDRESS_SELECTED");
    }

    /**
     * "SADA" and "BuyBox" are kept without checking the offered list. Any other type is kept if an
     * offered option has the same id. Otherwise the first type in the fixed order below that is
     * offered wins. For example, "EXPRESS" with offers [CAC, DEFAULT] becomes "DEFAULT", because
     * it comes first in the array.
     */
    void ensureDeliveryType(String type, GetDeliveryOptionsResponse deliveryOptions) {
        if ("SADA".equals(type) || "BuyBox".equals(type)) {
            return;
        }
        for (GetDeliveryOptionsResponse.DeliveryOption deliveryOption : deliveryOptions.getDeliveryOptions()) {
            if (deliveryOption.getId().equals(type)) {
                return;
            }
        }
        String[] allTypes = {"DEFAULT",
                "CAC",
                "SADA",
                "S24",
                "EXPRESS",
                "BuyBox",
                "BRANCH_OFFICE",
                "DEFAULT_APPROVAL",
                "CAC_APPROVAL"
        };
        // fall back to the first known delivery type that is offered
        for (String deliveryType : allTypes) {
            for (GetDeliveryOptionsResponse.DeliveryOption deliveryOption : deliveryOptions.getDeliveryOptions()) {
                if (deliveryOption.getId().equals(deliveryType)) {
                    selectedDeliveryType = deliveryType;
                    preferences.putString("preferences_checkout_delivery_type", selectedDeliveryType);
                    return;
                }
            }
        }
        // Reached when no known type is offered; this exception makes handleOptionsLoadError show
        // the unknown-delivery-type error.
        throw new UnknownDeliveryTypeException();
    }


    /**
     * The first call draws the full list and loads options. Later calls redraw; when the
     * shipping-address flag reads true, they also drop both cached responses and reload them.
     * Until the reload finishes, showEmptyCart skips the availability check. Uploaded files are
     * reloaded on every call.
     */
    @Override
    public void start() {
        trackingService.trackScreen("Checkout");
        if (!checkoutFlags.isFlagSet("ALREADY_LOADED")) {
            checkoutFlags.setFlag("ALREADY_LOADED");
            view.showFileList(buildCheckoutInfo());
            loadAddressFields();
        } else {
            if (checkoutFlags.getFlag("SHIPPING_ADDRESS_SELECTED", true)) {
                checkoutFlowState.isActive(CheckoutFlowState.Flow.CHECKOUT);
                deliveryOptions = null;
                paymentMethods = null;
                loadAddressFields();
            }
            view.showFiles(buildCheckoutInfo());
        }
        loadUploadedFiles();
    }

    /**
     * Clears the stored delivery date back to null and redraws.
     */
    @Override
    public void showOrderNumberReset() {
        preferences.putString("preferences_delivery_date", null);
        view.showFiles(buildCheckoutInfo());
    }

    /**
     * A COST_UNIT_LIST entry drills down into another selection, using its identifier1 as the
     * type. Any other entry stores the value under identifier1 as the checkout reference.
     */
    @Override
    public void showItemUpdate(DisplayItem item, String value) {
        if (GetCostUnitSelectionResult.InputType.COST_UNIT_LIST.name().equals(item.getIdentifier2())) {
            showCostUnitSelection(item.getIdentifier1());
        } else {
            saveCheckoutReference(item.getIdentifier1(), value);
            view.showFiles(buildCheckoutInfo());
        }
    }

    /**
     * Uploads the given paths to the current cart's "BASKET" attachments. Success reloads the
     * list, and failure shows the message from getUploadErrorMessage.
     */
    @Override
    public void showItemMap(Map paths) {
        view.showFileProgress(Strings.get("applications_gluefinder_please_wait"));
        subscriptions.add(cart().flatMap(cart -> uploadService
                .uploadFiles(cart.getCartUUID(), "BASKET", paths))
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(
                        this::onFilesUploaded,
                        this::onFileUploadError
                ));
    }

}
