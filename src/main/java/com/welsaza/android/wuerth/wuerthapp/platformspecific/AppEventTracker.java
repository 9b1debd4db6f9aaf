/*
 * Forwards the app's tracking calls to the Facebook App Events logger, one event per call. The
 * initialize method stores the currency and, when both keys are present, configures FacebookSdk
 * and builds the shared logger. Each public method packs its arguments into a Bundle, sometimes
 * with a Gson JSON array of product lines under fb_content, and passes it to one of four private
 * helpers. Every helper checks isReady, so calls made before a successful initialize, or while
 * auto-logging is off, build their bundle and then drop it. The logger is static and shared by all
 * instances, while the currency belongs to each instance, so initialize should run on the instance
 * that logs value events.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.services.fendemex.FendeMexTransferOrderRequest;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.models.views.FendeMexArticle;

import tracking.TrackingService;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppEventTracker implements TrackingService {

    /**
     * Null until some instance's initialize gets both keys. Because the field is static, the
     * latest successful initialize on any instance replaces the logger that all instances use.
     */
    private static com.facebook.appevents.AppEventsLogger analyticsLogger;

    /**
     * Kept only so that initialize can pass it to FacebookSdk.sdkInitialize.
     */
    private final Context context;
    /**
     * Null until initialize runs. Value events read it as fb_currency, and logCheckoutPurchase
     * turns it into a java.util.Currency. Unlike the logger, each instance keeps its own value.
     */
    private String currency;

    public AppEventTracker(final Context context) {
        this.context = context;
    }

    /**
     * Used for the standard content, cart and wishlist events, which also carry the currency.
     * Every caller here passes 0.0, so the summed value is always zero and the bundle holds the
     * data.
     */
    private void logValueEvent(final String identifier, final double valueToSum, final Bundle p) {
        if(isReady()) {
            analyticsLogger.logEvent(identifier, valueToSum, p);
        }
    }

    /**
     * The shared path for named events with parameters. Callers build the bundle before this check
     * runs, so that work is done even when the event is then dropped.
     */
    private void logEvent(final String identifier, final Bundle p) {
        if(isReady()) {
            analyticsLogger.logEvent(identifier, p);
        }
    }

    /**
     * Only logCheckoutPurchase calls this. It goes through logPurchase rather than logEvent, so
     * the amount and currency are separate arguments, not bundle keys.
     */
    private void logPurchaseEvent(final BigDecimal purchaseAmount, final Currency currency, final Bundle p) {
        if(isReady()) {
            analyticsLogger.logPurchase(purchaseAmount, currency, p);
        }
    }

    /**
     * Every logging helper checks this first. An event is sent only when com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() is true and a
     * logger exists. Otherwise it is silently discarded, so no event is queued or replayed later.
     */
    private boolean isReady() {
        return com.facebook.FacebookSdk.getAutoLogAppEventsEnabled() && analyticsLogger != null;
    }

    /**
     * For events that carry only a name. No Bundle is built.
     */
    private void logSimpleEvent(final String eventName) {
        if(isReady()) {
            analyticsLogger.logEvent(eventName);
        }
    }

    @Override
    public void deleteSubscriptionPosition(final String requisitionId, final String positionId, final String result) {
        final Bundle p = new Bundle();
        p.putString("requisition_id", requisitionId);
        p.putString("variant", positionId);
        p.putString("result", result);
        logEvent("DeleteSubscriptionPosition", p);
    }

    @Override
    public void removeAllFromCart() {
        logSimpleEvent("RemoveAllFromCart");
    }

    @Override
    public void logLastOrderDetailsClicked(final String type, final String articleNumber, final String status, final int days) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", articleNumber);
        p.putString("variant", type);
        p.putString("delivery_state", status);
        p.putInt("days_ago", days);
        logEvent("LastOrderDetailsClicked", p);
    }

    @Override
    public void logContentView(final String id, final String name, final String category) {
        final Bundle p = new Bundle();
        p.putString("fb_currency", currency);
        p.putString("fb_content_id", id);
        p.putString("name", category);
        // A null name marks a model view, which gets fb_content_type "model" and no variant key. A
        // non-null name marks a product view and adds both. For example, id "A1" with name "M8"
        // logs fb_content_id A1, variant M8 and type product.
        if (name != null) {
            p.putString("variant", name);
            p.putString("fb_content_type", "product");
        }
        else {
            p.putString("fb_content_type", "model");
        }
        // The currency put above is null when initialize has not run, because the field has no
        // other default.
        logValueEvent("fb_mobile_content_view", 0.0, p);
    }

    @Override
    public void logAddToWishlist(final String id, final String name, final String productCode, final String source) {
        // Always a one-element array. For example, name "Drill" and productCode "123" give
        // fb_content = [{"name":"Drill","variant":"123"}].
        final JsonArray jsonArray = new JsonArray();
        final JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("variant", productCode);
        jsonArray.add(object);
        final Bundle p = new Bundle();
        p.putString("fb_content", jsonArray.toString());
        p.putString("fb_currency", currency);
        p.putString("source", source);
        // The content id is optional. When it is null the key is left out rather than stored as
        // null.
        if (id != null) {
            p.putString("fb_content_id", id);
        }
        logValueEvent("fb_mobile_add_to_wishlist", 0.0, p);
    }

    @Override
    public void registerBranchGeofence(final String geofenceType, final String branch) {
        final Bundle p = new Bundle();
        p.putString("type", geofenceType);
        p.putString("plant", branch);
        logEvent("RegisterBranchGeofence", p);
    }

    @Override
    public void logWuerthRedCanceled() {
        logSimpleEvent("WuerthRedCanceled");
    }

    @Override
    public void logFendeMexTransferOrderFail(final String plant, final String orderNumber) {
        final Bundle p = new Bundle();
        p.putString("plant", plant);
        p.putString("message", orderNumber);
        logEvent("FendeMexTransferOrderFail", p);
    }

    @Override
    public void logOrderTracking() {
        logSimpleEvent("OrderTracking");
    }

    @Override
    public void logFendeMexEnterBarcode(final String content) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", content);
        logEvent("FendeMexEnterBarcode", p);
    }

    @Override
    public void logRegistration(final String method) {
        final Bundle p = new Bundle();
        p.putString("fb_registration_method", method);
        logEvent("fb_mobile_complete_registration", p);
    }

    @Override
    public void logContact(final String method, final String type, final String variant, final String id) {
        final Bundle p = new Bundle();
        // Method, variant and id are each left out when null. fb_content_type is always written,
        // even if type is null.
        if (method != null) {
            p.putString("method", method);
        }
        p.putString("fb_content_type", type);
        if (variant != null) {
            p.putString("variant", variant);
        }
        if (id != null) {
            p.putString("fb_content_id", id);
        }
        logEvent("Contact", p);
    }

    @Override
    public void logAddQuotationToCart(final String id, final String addType, final String result) {
        final Bundle p = new Bundle();
        p.putString("quotation_id", id);
        p.putString("add_type", addType);
        p.putString("result", result);
        logEvent("AddQuotationToCart", p);
    }

    @Override
    public void logApprovalDecision(final String decision) {
        final Bundle p = new Bundle();
        p.putString("approval_decision", decision);
        logEvent("ApprovalDecision", p);
    }

    @Override
    public void logFilterOrderHistory(final String type, final String value) {
        final Bundle p = new Bundle();
        p.putString("date_type", type);
        // The search term type is added only for a non-null value, so date-only filters carry just
        // date_type.
        if (value != null) {
            p.putString("search_term_type", value);
        }
        logEvent("FilterOrderHistory", p);
    }

    @Override
    public void logFilterModelProductList(final String id, final String filterType, final String filterValue, final int resultCount) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("filter", filterType);
        // A null filter value becomes "" so that filter_value is always present as a string.
        final String value = (filterValue == null) ? "" : filterValue;
        p.putString("filter_value", value);
        p.putInt("number_results", resultCount);
        logEvent("FilterModelProductList", p);
    }

    @Override
    public void logDeclineShippingAddressMigration() {
        logSimpleEvent("DeclineShippingAddressMigration");
    }

    @Override
    public void logFinderImageDelete(final int imageCount, final String method) {
        final Bundle p = new Bundle();
        p.putInt("position", imageCount);
        p.putString("configurator", method);
        logEvent("FinderImageDelete", p);
    }

    @Override
    public void logAddCoupon(final String type, final String source, final String result) {
        final Bundle p = new Bundle();
        p.putString("coupon", type);
        p.putString("source", source);
        p.putString("result", result);
        logEvent("AddCoupon", p);
    }

    @Override
    public void logViewItemList(final List<ModelProductItem> products, final String type) {
        final JsonArray jsonArray = new JsonArray();
        // One object per product, in list order. An empty list still logs the event, with
        // fb_content "[]".
        for (final ModelProductItem productItem : products) {
            final JsonObject object = new JsonObject();
            object.addProperty("name", productItem.getProductName());
            object.addProperty("variant", productItem.getProductNumber());
            jsonArray.add(object);
        }
        final Bundle p = new Bundle();
        p.putString("fb_content", jsonArray.toString());
        p.putString("fb_content_id", type);
        logEvent("ViewItemList", p);
    }

    @Override
    public void logProductFilterSelect(final String id, final String filterType, final String variant, final boolean allSelected) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("filter", filterType);
        p.putString("filter_value", variant);
        p.putBoolean("selected", allSelected);
        logEvent("product_filter_select", p);
    }

    @Override
    public void logFilterSearchResults(final String filterType, final String filterValue, final int selected) {
        final Bundle p = new Bundle();
        p.putString("search_term", filterType);
        p.putString("catalog_id", filterValue);
        p.putInt("number_results", selected);
        logEvent("FilterSearchResults", p);
    }

    @Override
    public void logAddToWallet(final String method) {
        final Bundle p = new Bundle();
        p.putString("method", method);
        logEvent("AddToWallet", p);
    }

    @Override
    public void logFendeMexOrderNumberSet(final boolean emptied) {
        final Bundle p = new Bundle();
        p.putBoolean("emptied", emptied);
        logEvent("FendeMexOrderNumberSet", p);
    }

    @Override
    public void logDisplayScalePrice(final String variant, final String source) {
        final Bundle p = new Bundle();
        p.putString("variant", variant);
        p.putString("source", source);
        logEvent("DisplayScalePrice", p);
    }

    @Override
    public void logAddEncore(final String name, final String type) {
        final Bundle p = new Bundle();
        p.putString("name", name);
        p.putString("encore_type", type);
        logEvent("AddEncore", p);
    }

    @Override
    public void logRemoveCoupon(final String coupon, final String method) {
        final Bundle p = new Bundle();
        p.putString("coupon", coupon);
        p.putString("method", method);
        logEvent("RemoveCoupon", p);
    }

    @Override
    public void logSelectContent(final String s) {
        final Bundle p = new Bundle();
        p.putString("content_type", s);
        logEvent("SelectContent", p);
    }

    @Override
    public void logOpenExternalPayment(final String paymentMethod) {
        final Bundle p = new Bundle();
        p.putString("payment_service", paymentMethod);
        logEvent("OpenExternalPayment", p);
    }

    @Override
    public void logStartShippingAddressMigration() {
        logSimpleEvent("StartShippingAddressMigration");
    }

    @Override
    public void logCategorySort(final String id, final String originalDirection, final String newDirection) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("old_type", originalDirection);
        p.putString("new_type", newDirection);
        logEvent("CategorySort", p);
    }

    @Override
    public void logInitiatedCheckout(final GetShoppingCartResponse result) {
        final JsonArray jsonArray = new JsonArray();
        // Requires result.getCart() and its item list to be non-null. Each cart line becomes an
        // object with name, variant and quantity.
        for (final GetShoppingCartResponse.Item item : result.getCart().getItems()) {
            final JsonObject object = new JsonObject();
            object.addProperty("name", item.getName());
            object.addProperty("variant", item.getProduct());
            object.addProperty("quantity", item.getCount());
            jsonArray.add(object);
        }
        final Bundle p = new Bundle();
        p.putString("fb_content", jsonArray.toString());
        // Counts cart lines, not units. Two lines with counts 3 and 5 give fb_num_items 2, while
        // the quantities 3 and 5 appear only inside fb_content.
        p.putInt("fb_num_items", result.getCart().getItems().size());
        p.putString("fb_currency", currency);
        logValueEvent("fb_mobile_initiated_checkout", 0.0, p);
    }

    @Override
    public void logFastEntry(final String selection, final String result, final String currentCart) {
        final Bundle p = new Bundle();
        p.putString("search_term_type", selection);
        p.putString("search_term", result);
        p.putString("result", currentCart);
        logEvent("FastEntry", p);
    }

    @Override
    public void logRemoveFromCart(final CartDisplayItem.CartItem source, final int index) {
        final Bundle p = new Bundle();
        p.putString("name", source.getName());
        p.putString("variant", source.getProductNo());
        p.putInt("quantity", source.getAmountInt());
        p.putInt("index", index);
        logEvent("RemoveFromCart", p);
    }

    @Override
    public void logLoyaltyProgramRegistration() {
        logSimpleEvent("LoyaltyProgramRegistration");
    }

    @Override
    public void logLoyaltyProgramOpenPointsShop() {
        logSimpleEvent("LoyaltyProgramOpenPointsShop");
    }

    @Override
    public void logFilterQuotations(final String searchTerm, final String dateType, final String activityOfQuotation) {
        final Bundle p = new Bundle();
        if (searchTerm != null) {
            p.putString("search_term", searchTerm);
        }
        p.putString("date_type", dateType);
        p.putString("activity_type", activityOfQuotation);
        logEvent("FilterQuotations", p);
    }

    @Override
    public void logFendeMexManualProduct() {
        logSimpleEvent("FendeMexManualProduct");
    }

    @Override
    public void logAddToCart(final GetShoppingCartResponse.Item item, final String id, final String type) {
        final Bundle p = new Bundle();
        // The content id is optional here as well. A null id leaves the key out.
        if (id != null) {
            p.putString("fb_content_id", id);
        }
        p.putString("fb_content_type", type);
        p.putString("fb_currency", currency);
        p.putString("name", item.getName());
        p.putString("variant", item.getProduct());
        p.putInt("quantity", item.getCount());
        // Packaging comes from getPu and is sent as an int next to quantity.
        p.putInt("packaging", item.getPu());
        logValueEvent("fb_mobile_add_to_cart", 0.0, p);
    }

    @Override
    public void logResetPassword(final String method) {
        final Bundle p = new Bundle();
        p.putString("method", method);
        logEvent("ResetPassword", p);
    }

    @Override
    public void logChangePaymentMethod(final String paymentMethod) {
        final Bundle p = new Bundle();
        p.putString("payment_method", paymentMethod);
        logEvent("ChangePaymentMethod", p);
    }

    @Override
    public void logDeleteSubscription(final String requisitionId, final String result) {
        final Bundle p = new Bundle();
        p.putString("requisition_id", requisitionId);
        p.putString("result", result);
        logEvent("DeleteSubscription", p);
    }

    @Override
    public void logSearch(final String searchString, final String id, final String type, final int resultCount) {
        final Bundle p = new Bundle();
        p.putString("fb_content_type", type);
        if (id != null) {
            p.putString("fb_content_id", id);
        }
        p.putString("fb_search_string", searchString);
        // Unlike most events here, fb_mobile_search goes through logEvent, so it carries no
        // valueToSum and no currency.
        logEvent("fb_mobile_search", p);
    }

    @Override
    public void logUploadProfilePicture(final String method) {
        final Bundle p = new Bundle();
        p.putString("source", method);
        logEvent("UploadProfilePicture", p);
    }

    @Override
    public void logFinderImageSelect(final String uri, final String parent) {
        final Bundle p = new Bundle();
        p.putString("source", uri);
        p.putString("configurator", parent);
        logEvent("FinderImageSelect", p);
    }

    /**
     * Nothing changes unless com.facebook.FacebookSdk.isInitialized() is true. The same flag goes to setAutoLogAppEventsEnabled and setAutoInitEnabled, and fullyInitialize() is called
     * only when tracking is turned on, never when it is turned off.
     */
    @Override
    public void setTrackingEnabled(final boolean enable) {
        if (!com.facebook.FacebookSdk.isInitialized()) {
            return;
        }
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(enable);
        com.facebook.FacebookSdk.setAutoInitEnabled(enable);
        if (enable) {
            com.facebook.FacebookSdk.fullyInitialize();
        }
    }

    @Override
    public void logDeleteOrderTemplateDetailItem(final String variant, final String articleNumber) {
        final Bundle p = new Bundle();
        p.putString("variant", variant);
        p.putString("fb_content_id", articleNumber);
        logEvent("DeleteOrderTemplateDetailItem", p);
    }

    @Override
    public void logWuerthRedBooked() {
        logSimpleEvent("WuerthRedBooked");
    }

    @Override
    public void logViewMedia(final String id, final String type, final String location) {
        final Bundle p = new Bundle();
        p.putString("fb_content_type", id);
        p.putString("source", type);
        p.putString("fb_content_id", location);
        logEvent("ViewMedia", p);
    }

    @Override
    public void logFendeMexAddToCart(final FendeMexArticle article, final String id) {
        final Bundle p = new Bundle();
        // Follows the same shape as logAddToCart, but the id always fills fb_content_type and the
        // article supplies name, number, amount and packaging.
        p.putString("fb_content_type", id);
        p.putString("fb_currency", currency);
        p.putString("name", article.getName());
        p.putString("variant", article.getArticleNumber());
        p.putInt("quantity", article.getAmount());
        p.putInt("packaging", article.getPu());
        logValueEvent("FendeMexAddToCart", 0.0, p);
    }

    @Override
    public void logCheckoutPurchase(final GetShoppingCartResponse result, final String affiliation, final String description, final String tax, final String paymentMethod, final String type) {
        final Bundle p = new Bundle();
        final JsonArray jsonArray = new JsonArray();
        // Builds the same per-line JSON as logInitiatedCheckout, from the same cart.
        for (final GetShoppingCartResponse.Item item : result.getCart().getItems()) {
            final JsonObject object = new JsonObject();
            object.addProperty("name", item.getName());
            object.addProperty("variant", item.getProduct());
            object.addProperty("quantity", item.getCount());
            jsonArray.add(object);
        }
        p.putString("fb_content_type", type);
        // Both a null list and an empty list leave the coupon key out. When several coupons exist,
        // only the first one's code is sent, and that element must be a Coupon or the cast throws.
        if (result.getCart().getCoupons() != null && !result.getCart().getCoupons().isEmpty()) {
            p.putString("coupon", ((Coupon) result.getCart().getCoupons().get(0)).getCouponCode());
        }
        p.putString("affiliation", affiliation);
        p.putString("c_type", description);
        p.putString("delivery_method", tax);
        p.putString("payment_method", paymentMethod);
        p.putString("fb_content", jsonArray.toString());
        // The purchase amount is fixed at zero. Currency.getInstance runs before the isReady check
        // inside logPurchaseEvent. It throws NullPointerException if currency is null and
        // IllegalArgumentException if currency is not an ISO 4217 code, even while tracking is
        // off.
        logPurchaseEvent(BigDecimal.valueOf(0L), Currency.getInstance(currency), p);
    }

    @Override
    public void logDeleteProfilePicture() {
        logSimpleEvent("DeleteProfilePicture");
    }

    @Override
    public void logShare(final String type, final String id) {
        final Bundle p = new Bundle();
        p.putString("fb_content_type", type);
        p.putString("fb_content_id", id);
        logEvent("Share", p);
    }

    @Override
    public void logUnlockInvoices(final String totalAmount, final String description) {
        final Bundle p = new Bundle();
        p.putString("invoice_number", totalAmount);
        p.putString("result", description);
        logEvent("UnlockInvoices", p);
    }

    @Override
    public void logResetFilter() {
        logSimpleEvent("ResetFilter");
    }

    @Override
    public void logProductFilterExpandToggle(final String id, final String filterType, final String variant, final int currentCart, final boolean allExpanded) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("filter", filterType);
        p.putString("filter_value", variant);
        p.putInt("count", currentCart);
        p.putBoolean("expanded", allExpanded);
        logEvent("ProductFilterExpandToggle", p);
    }

    @Override
    public void logFilterBranchList(final String id, final String filterType, final String variant, final int resultCount) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("filter", filterType);
        p.putString("filter_value", variant);
        p.putInt("number_results", resultCount);
        logEvent("FilterBranchList", p);
    }

    @Override
    public void logDeleteOrderTemplate(final String name, final String id) {
        final Bundle p = new Bundle();
        p.putString("name", name);
        p.putString("fb_content_id", id);
        logEvent("DeleteOrderTemplate", p);
    }

    @Override
    public void logCatalogSelect(final String result) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", result);
        logEvent("CatalogSelect", p);
    }

    @Override
    public void logLogout() {
        logSimpleEvent("Logout");
    }

    @Override
    public void logContactBranch(final String contactType, final String plant) {
        final Bundle p = new Bundle();
        p.putString("method", contactType);
        p.putString("fb_content_id", plant);
        logEvent("ContactBranch", p);
    }

    /**
     * The currency is stored before the key check, so it is kept even when initialization stops
     * early. Both keys must be non-null and non-empty. Otherwise the method returns without
     * calling FacebookSdk, and analyticsLogger keeps whatever value it already had: null if never set,
     * or the logger from an earlier successful call.
     */
    @Override
    public void initialize(final String accountKey, final String appKey, final String currency) {
        this.currency = currency;
        if (accountKey == null || accountKey.isEmpty() || appKey == null || appKey.isEmpty()) {
            return;
        }
        // The context kept from the constructor is only used by sdkInitialize, after the
        // application id and client token are set.
        com.facebook.FacebookSdk.setApplicationId(accountKey);
        com.facebook.FacebookSdk.setClientToken(appKey);
        com.facebook.FacebookSdk.sdkInitialize(context);
        // This must run after the three FacebookSdk calls above, because the logger is built from
        // com.facebook.FacebookSdk.getApplicationContext() as it is after they have run.
        analyticsLogger = com.facebook.appevents.AppEventsLogger.newLogger(com.facebook.FacebookSdk.getApplicationContext());
    }

    @Override
    public void logCreateOrderTemplate(final String question, final String result) {
        final Bundle p = new Bundle();
        p.putString("source", question);
        p.putString("resolve_strategy", result);
        logEvent("CreateOrderTemplate", p);
    }

    @Override
    public void logCopyProductNumber(final String result) {
        final Bundle p = new Bundle();
        p.putString("text", result);
        logEvent("CopyProductNumber", p);
    }

    @Override
    public void logQRCodeLogin() {
        logSimpleEvent("QRCodeLogin");
    }

    @Override
    public void logDisplayAccessories() {
        logSimpleEvent("DisplayAccessories");
    }

    @Override
    public void logReceiptPayment(final String requisitionId, final String paymentMethod) {
        final Bundle p = new Bundle();
        p.putString("payment_method", requisitionId);
        p.putString("receipt_number", paymentMethod);
        logEvent("ReceiptPayment", p);
    }

    @Override
    public void logShippingEdit() {
        logSimpleEvent("ShippingEdit");
    }

    @Override
    public void logAddFilter(final String filterType, final String value) {
        final Bundle p = new Bundle();
        p.putString("filter", filterType);
        p.putString("filter_value", value);
        logEvent("AddFilter", p);
    }

    @Override
    public void logDownloadReceipt(final String receiptNumber, final String type) {
        final Bundle p = new Bundle();
        p.putString("receipt_number", receiptNumber);
        p.putString("source", type);
        logEvent("DownloadReceipt", p);
    }

    @Override
    public void logFinderUploadClick(final String identifierEntered, final String success) {
        final Bundle p = new Bundle();
        p.putString("source", identifierEntered);
        p.putString("configurator", success);
        logEvent("FinderUploadClick", p);
    }

    @Override
    public void logFendeMexCostCenterSet(final boolean projectId, final String resourceId) {
        final Bundle p = new Bundle();
        p.putBoolean("emptied", projectId);
        p.putString("cost_unit_type", resourceId);
        logEvent("FendeMexCostCenterSet", p);
    }

    @Override
    public void logShippingCreate() {
        logSimpleEvent("ShippingCreate");
    }

    @Override
    public void logFendeMexAddCoupon(final String amount) {
        final Bundle p = new Bundle();
        p.putString("coupon", amount);
        logEvent("FendeMexAddCoupon", p);
    }

    @Override
    public void logRemoveFilter(final String filterType, final String value) {
        final Bundle p = new Bundle();
        p.putString("filter", filterType);
        p.putString("filter_value", value);
        logEvent("RemoveFilter", p);
    }

    @Override
    public void savePrivacyAdjustments(final Map<String, Integer> adjustments) {
        final Bundle p = new Bundle();
        for (final Map.Entry<String, Integer> entry : adjustments.entrySet()) {
            // Only a value of exactly 1 maps to "enable", and every other number maps to
            // "disable". For example, {ads=1, stats=0, maps=2} gives ads=enable, stats=disable,
            // maps=disable. A null value throws during unboxing, and an empty map logs the event
            // with an empty bundle.
            p.putString(entry.getKey(), (entry.getValue() == 1) ? "enable" : "disable");
        }
        logEvent("SavePrivacyAdjustments", p);
    }

    @Override
    public void logAdjustPrivacySettings() {
        logSimpleEvent("AdjustPrivacySettings");
    }

    @Override
    public void logRegistrationFailure(final boolean newCustomer) {
        final Bundle p = new Bundle();
        // Uses the same event name as logRegistration, so successes and failures are told apart
        // only by the fb_registration_method text.
        p.putString("fb_registration_method", newCustomer ? "failure new customer" : "failure existing customer");
        logEvent("fb_mobile_complete_registration", p);
    }

    @Override
    public void logReceiptDisplayFailed(final String receipt, final String requisitionId) {
        final Bundle p = new Bundle();
        p.putString("receipt_number", receipt);
        p.putString("result", requisitionId);
        logEvent("ReceiptDisplayFailed", p);
    }

    @Override
    public void logDashboardClick(final String id, final String type, final String firstSpiritDeliveryId) {
        final Bundle p = new Bundle();
        p.putString("fb_content_type", id);
        // The content and id keys are optional. fb_content_type is always written.
        if (type != null) {
            p.putString("fb_content", type);
        }
        if (firstSpiritDeliveryId != null) {
            p.putString("first_spirit_id", firstSpiritDeliveryId);
        }
        logEvent("DashboardClick", p);
    }

    @Override
    public void logAddProductToSubscription(final String articleNumber, final int amount, final String resultInt, final String s) {
        final Bundle p = new Bundle();
        p.putString("variant", articleNumber);
        p.putInt("count", amount);
        p.putString("requisition_id", resultInt);
        p.putString("result", s);
        logEvent("AddProductToSubscription", p);
    }

    @Override
    public void logCompanySelection(final String oldCompanyId, final String string) {
        final Bundle p = new Bundle();
        p.putString("old_id", oldCompanyId);
        p.putString("new_id", string);
        logEvent("CompanySelection", p);
    }

    @Override
    public void logFeatureAdvertised(final String result) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", result);
        logEvent("FeatureAdvertised", p);
    }

    @Override
    public void logEnableAllPrivacySettings() {
        logSimpleEvent("EnableAllPrivacySettings");
    }

    @Override
    public void logFendeMexRemoveCoupon(final String coupon, final String value) {
        final Bundle p = new Bundle();
        p.putString("coupon", coupon);
        p.putString("method", value);
        logEvent("FendeMexRemoveCoupon", p);
    }

    @Override
    public void logFeatureSeen(final String result) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", result);
        logEvent("FeatureSeen", p);
    }

    @Override
    public void logFendeMexTransferOrder(final TransferFendeMexOrderTrackingData data) {
        final JsonArray jsonArray = new JsonArray();
        // Each article contributes only variant and quantity, with no name, unlike the cart arrays
        // elsewhere in this class.
        for (final FendeMexTransferOrderRequest.Article article : data.getArticles()) {
            final JsonObject object = new JsonObject();
            object.addProperty("variant", article.getArticleNumber());
            object.addProperty("quantity", article.getQuantity());
            jsonArray.add(object);
        }
        final Bundle p = new Bundle();
        p.putString("plant", data.getPlant());
        p.putString("order_number", data.getOrderNumber());
        // Plant, order number and coupon are stored as given, with no null check.
        p.putString("coupon", data.getCoupon());
        p.putString("fb_content", jsonArray.toString());
        logEvent("FendeMexTransferOrder", p);
    }

    @Override
    public void logReceiptDisplay(final String number, final double orderCount, final double discount, final double totalDiscountedValue) {
        final Bundle p = new Bundle();
        p.putString("receipt_number", number);
        // Stored with putDouble, so all three amounts keep their fractional part.
        p.putDouble("total_value", orderCount);
        p.putDouble("discount", discount);
        p.putDouble("total_discounted_value", totalDiscountedValue);
        logEvent("ReceiptDisplay", p);
    }

    @Override
    public void logViewBranch(final String id, final String type) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        // The source key appears only when type is non-null.
        if (type != null) {
            p.putString("source", type);
        }
        logEvent("ViewBranch", p);
    }

    @Override
    public void logFinderGeneralFeedback(final String method) {
        final Bundle p = new Bundle();
        p.putString("configurator", method);
        logEvent("FinderGeneralFeedback", p);
    }

    @Override
    public void logLogin(final String method, final String determine2FACommand) {
        final Bundle p = new Bundle();
        p.putString("method", method);
        p.putString("event_label", determine2FACommand);
        logEvent("Login", p);
    }

    @Override
    public void logChangeDeliveryMethod(final String string) {
        final Bundle p = new Bundle();
        p.putString("delivery_method", string);
        logEvent("ChangeDeliveryMethod", p);
    }

    @Override
    public void logFendeMexScan(final String id, final String scanMode) {
        final Bundle p = new Bundle();
        p.putString("fb_content_id", id);
        p.putString("scan_mode", scanMode);
        logEvent("FendeMexScan", p);
    }

    @Override
    public void logBuyBoxToken(final String result, final String s) {
        final Bundle p = new Bundle();
        p.putString("result", result);
        p.putString("source", s);
        logEvent("BuyBoxToken", p);
    }

    @Override
    public void logScan(final String id, final String type, final String title, final boolean selected) {
        final Bundle p = new Bundle();
        p.putString("fb_content_type", id);
        p.putString("fb_content_id", type);
        p.putString("scan_mode", title);
        p.putBoolean("scan_button", selected);
        logEvent("Scan", p);
    }

    @Override
    public void logLanguageSelect(final String currentCart, final String s) {
        final Bundle p = new Bundle();
        p.putString("language", currentCart);
        p.putString("device_language", s);
        logEvent("LanguageSelect", p);
    }

    @Override
    public void logWuerth24Token(final String result, final String id) {
        final Bundle p = new Bundle();
        p.putString("result", result);
        p.putString("fb_content_id", id);
        logEvent("Wuerth24Token", p);
    }

    @Override
    public void logRemoveFromWishlist(final String articleNumber, final String name, final String productCode, final String productName) {
        final JsonArray jsonArray = new JsonArray();
        final JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("variant", productCode);
        jsonArray.add(object);
        final Bundle p = new Bundle();
        p.putString("fb_content", jsonArray.toString());
        p.putString("fb_currency", currency);
        p.putString("source", productName);
        // Builds the same one-element fb_content array as logAddToWishlist. The id is added only
        // when non-null, and the event is sent through the value path with the currency.
        if (articleNumber != null) {
            p.putString("fb_content_id", articleNumber);
        }
        logValueEvent("RemoveFromWishlist", 0.0, p);
    }

    @Override
    public void logOpenTokenScan(final String s, final String s2, final String s3) {
        final Bundle p = new Bundle();
        p.putString("plant", s);
        p.putString("topic", s2);
        p.putString("ENDPOINT", s3);
        logEvent("OpenTokenScan", p);
    }

    @Override
    public void trackCustomEvent(final String category, final String action, final String label) {
        final Bundle p = new Bundle();
        p.putString("category", category);
        p.putString("label", label);
        // The action string becomes the event name itself, so each distinct action logs a separate
        // event. Category and label travel as parameters. A null action reaches the logger as is.
        logEvent(action, p);
    }
}
