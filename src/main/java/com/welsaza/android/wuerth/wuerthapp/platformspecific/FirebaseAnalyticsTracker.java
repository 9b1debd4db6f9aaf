/*
 * Turns the app's tracking calls into Firebase Analytics events. Each AnalyticsTracker method
 * packs its arguments into an android.os.Bundle under fixed parameter keys and hands it, with an
 * event name, to FirebaseAnalytics.logEvent; methods with nothing to attach pass null instead of a
 * Bundle. Product-level data goes into child Bundles collected in an array under
 * FirebaseAnalytics.Param.ITEMS, while event-level fields sit beside that array. The calls share
 * one FirebaseAnalytics instance held in a field, so that instance has to be in place before any
 * method here runs. App-instance lookup and data reset answer asynchronously through Task
 * completion listeners rather than return values.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.google.firebase.installations.FirebaseInstallations;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.fendemex.FendeMexTransferOrderRequest;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.models.views.FendeMexArticle;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import tracking.AnalyticsTracker;

/**
 * Holds no state besides the analytics field, and each logging method builds a fresh Bundle per
 * call, so calls don't affect one another. Arguments are not checked: a null string is stored in
 * the Bundle as a null value unless the method tests for null first and leaves the key out.
 */
public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    /**
     * Package-private, so code in the same package can assign it. Every method dereferences it, so
     * it must hold an instance before the first call or the call throws NullPointerException.
     */
    FirebaseAnalytics analytics;

    /**
     * Reads the field while holding this object's lock, so a value written under the same lock by
     * another thread is visible to the caller.
     */
    private synchronized FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setUserId(String userId) {
        // Passes the id through unchanged, with no check for null or empty values.
        getAnalytics().setUserId(userId);
    }

    @Override
    public void requestAppInstanceId(AnalyticsTracker.AppInstanceIdCallback callback) {
        // Does not block: the result arrives later through the callback. A Task listener added
        // without an executor runs on the main thread, so the callback should not do long work.
        getAnalytics().getAppInstanceId().addOnCompleteListener(task -> notifyAppInstanceId(callback, task));
    }

    /**
     * Turns the Task outcome into one callback value. A failed or cancelled task becomes null
     * instead of an exception, so callers must treat null as "no id available". The callback is
     * called exactly once per completed task.
     */
    private static void notifyAppInstanceId(AnalyticsTracker.AppInstanceIdCallback callback, Task<String> task) {
        if (task.isSuccessful()) {
            callback.onResult(task.getResult());
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public void resetAnalytics() {
        // Clears the locally stored analytics data first and then starts deleting the Firebase
        // installation. The deletion runs asynchronously, so this method returns before it
        // finishes, and its outcome is only written to the log.
        getAnalytics().resetAnalyticsData();
        FirebaseInstallations.getInstance().delete().addOnCompleteListener(FirebaseAnalyticsTracker::onInstallationsDeleted);
    }

    /**
     * Only logs the outcome. A failed deletion is not retried and is not reported back to whoever
     * called resetAnalytics.
     */
    private static void onInstallationsDeleted(Task<Void> task) {
        if (task.isSuccessful()) {
            Logger.tag("FirebaseInstallations").info("Installation deleted");
        } else {
            Logger.tag("FirebaseInstallations").error("Unable to delete Installation");
        }
    }

    @Override
    public void updateConsent(boolean analyticsStorageConsentGranted, boolean adPersonalizationConsentGranted) {
        // Collection is switched on or off by the storage flag alone, so granting only ad
        // personalization leaves collection disabled.
        getAnalytics().setAnalyticsCollectionEnabled(analyticsStorageConsentGranted);
        // One status covers three consent types. For example, (true, false) sets
        // ANALYTICS_STORAGE, AD_STORAGE and AD_USER_DATA to GRANTED and AD_PERSONALIZATION to
        // DENIED.
        ConsentStatus analyticsAdStorage = analyticsStorageConsentGranted ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
        ConsentStatus adPersonalization = adPersonalizationConsentGranted ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
        // EnumMap keys on the ConsentType values. All four types are written on every call, so
        // each call sets the whole consent state rather than a partial update.
        Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
        consent.put(ConsentType.ANALYTICS_STORAGE, analyticsAdStorage);
        consent.put(ConsentType.AD_STORAGE, analyticsAdStorage);
        consent.put(ConsentType.AD_USER_DATA, analyticsAdStorage);
        consent.put(ConsentType.AD_PERSONALIZATION, adPersonalization);
        // Reads the field directly instead of going through the synchronized getter.
        analytics.setConsent(consent);
    }

    @Override
    public void logAppOpen(String source, String medium, String campaign) {
        // Attribution values are stored under Firebase's predefined SOURCE, MEDIUM and CAMPAIGN
        // keys and sent with the standard APP_OPEN event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SOURCE, source);
        params.putString(FirebaseAnalytics.Param.MEDIUM, medium);
        params.putString(FirebaseAnalytics.Param.CAMPAIGN, campaign);
        getAnalytics().logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
    }

    @Override
    public void logFeatureAdvertised(String name) {
        // The advertised and seen events use the same ITEM_ID key, so one feature name can be
        // matched across the two events.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        getAnalytics().logEvent("feature_advertised", params);
    }

    @Override
    public void logFeatureSeen(String name) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        getAnalytics().logEvent("feature_seen", params);
    }

    @Override
    public void logLogout() {
        // A null Bundle sends the event with no custom parameters. The other parameterless events
        // below follow the same pattern.
        getAnalytics().logEvent("logout", null);
    }

    @Override
    public void logScreenView(String screenName) {
        // Sent as a SCREEN_VIEW event that carries only the screen name.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void logDeclineShippingAddressMigration() {
        getAnalytics().logEvent("decline_shipping_address_migration", null);
    }

    @Override
    public void logShippingEdit() {
        getAnalytics().logEvent("shipping_edit", null);
    }

    @Override
    public void logShippingCreate() {
        getAnalytics().logEvent("shipping_create", null);
    }

    @Override
    public void logCatalogSelect(String catalogId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", catalogId);
        getAnalytics().logEvent("catalog_select", bundle);
    }

    @Override
    public void logProductFilterSelect(String catalogId, String filterName, String filterValue, boolean selected) {
        // The boolean records whether the filter value was turned on or off, so one event name
        // serves both directions.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", catalogId);
        bundle.putString("filter", filterName);
        bundle.putString("filter_value", filterValue);
        bundle.putBoolean("selected", selected);
        getAnalytics().logEvent("product_filter_select", bundle);
    }

    @Override
    public void logProductFilterExpandToggle(String catalogId, String filterName, String filterValue, int count, boolean expand) {
        // Besides the filter identity, records how many entries the toggled group holds and
        // whether it was opened or closed.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", catalogId);
        bundle.putString("filter", filterName);
        bundle.putString("filter_value", filterValue);
        bundle.putInt("count", count);
        bundle.putBoolean("expanded", expand);
        getAnalytics().logEvent("product_filter_expand_toggle", bundle);
    }

    @Override
    public void logResetFilter() {
        getAnalytics().logEvent("reset_filter", null);
    }

    @Override
    public void logAddFilter(String filter, String filterValue) {
        // Uses the same keys as logRemoveFilter, so add and remove events can be matched by filter
        // name and value.
        Bundle bundle = new Bundle();
        bundle.putString("filter", filter);
        bundle.putString("filter_value", filterValue);
        getAnalytics().logEvent("add_filter", bundle);
    }

    @Override
    public void logRemoveFilter(String filter, String filterValue) {
        Bundle bundle = new Bundle();
        bundle.putString("filter", filter);
        bundle.putString("filter_value", filterValue);
        getAnalytics().logEvent("remove_filter", bundle);
    }

    @Override
    public void logFilterSearchResults(String query, String catalogId, int resultCount) {
        // The result count goes in as an int under "number_results", the same key that
        // logFilterBranchList and logFilterModelProductList use.
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        bundle.putString("catalog_id", catalogId);
        bundle.putInt("number_results", resultCount);
        getAnalytics().logEvent("filter_search_results", bundle);
    }

    @Override
    public void logFilterBranchList(String itemId, String filter, String filterValue, int resultCount) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("filter", filter);
        bundle.putString("filter_value", filterValue);
        bundle.putInt("number_results", resultCount);
        getAnalytics().logEvent("filter_branch_list", bundle);
    }

    @Override
    public void logWuerth24Token(String token, String locationId) {
        // Records the token under the shared "result" key together with the location it belongs
        // to.
        Bundle bundle = new Bundle();
        bundle.putString("result", token);
        bundle.putString("location_id", locationId);
        getAnalytics().logEvent("wuerth24_token", bundle);
    }

    @Override
    public void logOpenTokenScan(String plant, String topic, String endpoint) {
        // Keys are case-sensitive, so "ENDPOINT" is stored exactly as written and does not match a
        // lowercase key of the same word.
        Bundle bundle = new Bundle();
        bundle.putString("plant", plant);
        bundle.putString("topic", topic);
        bundle.putString("ENDPOINT", endpoint);
        getAnalytics().logEvent("open_token_scan", bundle);
    }

    @Override
    public void logBuyboxToken(String token, String plant) {
        Bundle bundle = new Bundle();
        bundle.putString("result", token);
        bundle.putString("source", plant);
        getAnalytics().logEvent("buybox_token", bundle);
    }

    @Override
    public void logLoyaltyProgramRegistration() {
        getAnalytics().logEvent("loyalty_program_registration", null);
    }

    @Override
    public void logDeleteSubscriptionPosition(String requisitionId, String productNumber, String status) {
        // The subscription events report their outcome under "result" and the requisition under
        // "requisition_id", so they can be grouped by either key.
        Bundle bundle = new Bundle();
        bundle.putString("requisition_id", requisitionId);
        bundle.putString("item_variant", productNumber);
        bundle.putString("result", status);
        getAnalytics().logEvent("delete_subscription_position", bundle);
    }

    @Override
    public void logAddProductToSubscription(String customerId, int count, String requisitionId, String status) {
        // The count is stored as an int, while cart and order quantities elsewhere in this class
        // are stored as longs.
        Bundle bundle = new Bundle();
        bundle.putString("variant", customerId);
        bundle.putInt("count", count);
        bundle.putString("requisition_id", requisitionId);
        bundle.putString("result", status);
        getAnalytics().logEvent("add_product_to_subscription", bundle);
    }

    @Override
    public void logDeleteSubscription(String requisitionId, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("requisition_id", requisitionId);
        bundle.putString("result", status);
        getAnalytics().logEvent("delete_subscription", bundle);
    }

    @Override
    public void logEnableAllPrivacySettings() {
        getAnalytics().logEvent("enable_all_privacy_settings", null);
    }

    @Override
    public void logAdjustPrivacySettings() {
        getAnalytics().logEvent("adjust_privacy_settings", null);
    }

    @Override
    public void logSavePrivacyAdjustments(Map<String, Integer> settings) {
        // Adds one string parameter per setting, named by the map key. Only a value equal to 1
        // counts as enabled, so {"stats": 1, "ads": 0} gives stats="enable" and ads="disable", and
        // a value of 2 also gives "disable". A null value throws NullPointerException when it is
        // unboxed. An empty map sends the event with an empty Bundle.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Integer> setting : settings.entrySet())
            bundle.putString(setting.getKey(), setting.getValue() == 1 ? "enable" : "disable");
        getAnalytics().logEvent("save_privacy_adjustments", bundle);
    }

    @Override
    public void logLogin(String method, String company2) {
        // Sent as the standard LOGIN event. The second argument goes under "event_label" next to
        // the method.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        bundle.putString("event_label", company2);
        getAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    @Override
    public void logSignUp(String method) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    @Override
    public void logSignUpError(boolean newCustomer) {
        // Reuses the standard SIGN_UP event instead of a separate error event, so errors can only
        // be told apart from successful sign-ups by these fixed method strings.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD,
                newCustomer ? "new customer error" : "existing customer error");
        getAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    @Override
    public void logAddCoupon(String source, String couponCode, String campaignName) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", source);
        bundle.putString("source", couponCode);
        bundle.putString("result", campaignName);
        getAnalytics().logEvent("add_coupon", bundle);
    }

    @Override
    public void logRemoveCoupon(String source, String couponCode) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", source);
        bundle.putString("method", couponCode);
        getAnalytics().logEvent("remove_coupon", bundle);
    }

    @Override
    public void logQrCodeLogin() {
        getAnalytics().logEvent("qr_code_login", null);
    }

    @Override
    public void logAddQuotationToCart(String quotationId, String quotationName, String currency) {
        Bundle bundle = new Bundle();
        bundle.putString("quotation_id", quotationId);
        bundle.putString("add_type", quotationName);
        bundle.putString("result", currency);
        getAnalytics().logEvent("add_quotation_to_cart", bundle);
    }

    @Override
    public void logBeginCheckout(GetShoppingCartResponse cart) {
        // The array is sized from the item list before the loop and filled slot by slot through
        // index, so every slot is set once. An empty cart sends an empty ITEMS array.
        Bundle[] items = new Bundle[cart.getCart().getItems().size()];
        int index = 0;
        for (GetShoppingCartResponse.Item item : cart.getCart().getItems()) {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", item.getName());
            // The same placeholder category text is used in every item Bundle in this class, so
            // item reports group all products under a single category.
            bundle.putString("item_category", "no category (App)");
            bundle.putString("item_variant", item.getProduct());
            // Quantity is stored as a long, the type used for item quantity wherever this class
            // writes one.
            bundle.putLong("quantity", item.getCount());
            items[index] = bundle;
            index++;
        }
        Bundle bundle = new Bundle();
        // Bundle is Parcelable, so the child Bundles can be stored as one parcelable array under
        // the ITEMS key.
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        getAnalytics().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
    }

    @Override
    public void logRemoveAllFromCart() {
        getAnalytics().logEvent("remove_all_from_cart", null);
    }

    @Override
    public void logAddEncore(String encoreName, String encoreType) {
        Bundle bundle = new Bundle();
        bundle.putString("name", encoreName);
        bundle.putString("encore_type", encoreType);
        getAnalytics().logEvent("add_encore", bundle);
    }

    @Override
    public void logChangePaymentMethod(String paymentMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("payment_type", paymentMethod);
        getAnalytics().logEvent("change_payment_method", bundle);
    }

    @Override
    public void logOpenExternalPayment(String paymentService) {
        Bundle bundle = new Bundle();
        bundle.putString("payment_service", paymentService);
        getAnalytics().logEvent("open_external_payment", bundle);
    }

    @Override
    public void logRegisterBranchGeofence(String type, String plant) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("plant", plant);
        getAnalytics().logEvent("register_branch_geofence", bundle);
    }

    @Override
    public void logChangeDeliveryMethod(String deliveryMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("shipping_tier", deliveryMethod);
        getAnalytics().logEvent("change_delivery_method", bundle);
    }

    @Override
    public void logStartShippingAddressMigration() {
        getAnalytics().logEvent("start_shipping_address_migration", null);
    }

    @Override
    public void logSearch(String query, String itemId, String index, int suggestions) {
        // The item id is left out when it is null. The search term and the content type are always
        // put, even when they are null.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
        if (itemId != null)
            bundle.putString("item_id", itemId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, index);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    @Override
    public void logScan(String catalogId, String itemId, String productType, boolean bookmarkedProduct) {
        // Scan details go to a custom "scan" event. The boolean is stored under "scan_button".
        Bundle bundle = new Bundle();
        bundle.putString("content_type", catalogId);
        bundle.putString("item_id", itemId);
        bundle.putString("scan_mode", productType);
        bundle.putBoolean("scan_button", bookmarkedProduct);
        getAnalytics().logEvent("scan", bundle);
    }

    @Override
    public void logCopyProductNumber(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("text", source);
        getAnalytics().logEvent("copy_product_number", bundle);
    }

    @Override
    public void logSelectContent(String serialNumberPartnerIdentification) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, serialNumberPartnerIdentification);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void logLanguageSelect(String language, String settings) {
        Bundle bundle = new Bundle();
        bundle.putString("language", language);
        bundle.putString("device_language", settings);
        getAnalytics().logEvent("language_select", bundle);
    }

    @Override
    public void logReceiptDisplayFailed(String receiptNumber, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("receipt_number", receiptNumber);
        bundle.putString("result", reason);
        getAnalytics().logEvent("receipt_display_failed", bundle);
    }

    @Override
    public void logReceiptDisplay(String receiptNumber, double invoiceAmount, double closedAmount, double i) {
        // The three amounts are stored as doubles, unrounded, under separate keys.
        Bundle bundle = new Bundle();
        bundle.putString("receipt_number", receiptNumber);
        bundle.putDouble("total_value", invoiceAmount);
        bundle.putDouble("discount", closedAmount);
        bundle.putDouble("total_discounted_value", i);
        getAnalytics().logEvent("receipt_display", bundle);
    }

    @Override
    public void logDownloadReceipt(String receiptNumber, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("receipt_number", receiptNumber);
        bundle.putString("source", source);
        getAnalytics().logEvent("download_receipt", bundle);
    }

    @Override
    public void logReceiptPayment(String paymentMethod, String receiptNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("payment_method", paymentMethod);
        bundle.putString("receipt_number", receiptNumber);
        getAnalytics().logEvent("receipt_payment", bundle);
    }

    @Override
    public void logFilterQuotations(String searchTerm, String lastVisitedDate, String filter) {
        // A null search term leaves the SEARCH_TERM key out completely. The date and activity
        // values are put even when they are null.
        Bundle bundle = new Bundle();
        if (searchTerm != null) {
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
        }
        bundle.putString("date_type", lastVisitedDate);
        bundle.putString("activity_type", filter);
        getAnalytics().logEvent("filter_quotations", bundle);
    }

    @Override
    public void logFilterOrderHistory(String dateType, String searchTermType) {
        // Only the search-term type is optional here. A null date type is still stored under its
        // key.
        Bundle bundle = new Bundle();
        bundle.putString("date_type", dateType);
        if (searchTermType != null) {
            bundle.putString("search_term_type", searchTermType);
        }
        getAnalytics().logEvent("filter_order_history", bundle);
    }

    @Override
    public void logFastEntry(String overview, String searchTerm, String orderStatus) {
        // Uses the same "search_term_type" key as logFilterOrderHistory and reports the outcome
        // under "result".
        Bundle bundle = new Bundle();
        bundle.putString("search_term_type", overview);
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
        bundle.putString("result", orderStatus);
        getAnalytics().logEvent("fast_entry", bundle);
    }

    @Override
    public void logApprovalDecision(String orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("approval_decision", orderStatus);
        getAnalytics().logEvent("approval_decision", bundle);
    }

    @Override
    public void logDeleteProfilePicture() {
        getAnalytics().logEvent("delete_profile_picture", null);
    }

    @Override
    public void logUploadProfilePicture(String cameraMediaIntent) {
        Bundle bundle = new Bundle();
        bundle.putString("source", cameraMediaIntent);
        getAnalytics().logEvent("upload_profile_picture", bundle);
    }

    @Override
    public void logCreateOrderTemplate(String cameraMediaIntent, String passTestResultWhenFeatFlagOn) {
        Bundle bundle = new Bundle();
        bundle.putString("source", cameraMediaIntent);
        bundle.putString("resolve_strategy", passTestResultWhenFeatFlagOn);
        getAnalytics().logEvent("create_order_template", bundle);
    }

    @Override
    public void logDeleteOrderTemplate(String itemName, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("item_id", itemId);
        getAnalytics().logEvent("delete_order_template", bundle);

    }

    @Override
    public void logDeleteOrderTemplateDetailItem(String itemName, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("item_variant", itemName);
        bundle.putString("item_id", itemId);
        getAnalytics().logEvent("delete_order_template_detail_item", bundle);
    }

    @Override
    public void logLastOrderDetailsClicked(String itemName, String itemId, String cachedOrders, int selectedIndex) {
        // The int argument is stored under "days_ago", and the string arguments under the item and
        // delivery-state keys.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_variant", itemName);
        bundle.putString("delivery_state", cachedOrders);
        bundle.putInt("days_ago", selectedIndex);
        getAnalytics().logEvent("last_order_details_clicked", bundle);
    }

    @Override
    public void logAddToWishlist(String productNo, String name, String productNumber, String source) {
        // Builds one item Bundle, leaving ITEM_ID out when productNo is null, and wraps it in a
        // one-element ITEMS array. The source stays at event level, outside the item.
        Bundle params = new Bundle();
        if (productNo != null) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, productNo);
        }
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        params.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productNumber);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{params});
        bundle.putString("source", source);
        getAnalytics().logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle);
    }

    @Override
    public void logContactBranch(String generalStore, String deepLink) {
        Bundle bundle = new Bundle();
        bundle.putString("method", generalStore);
        bundle.putString("location_id", deepLink);
        getAnalytics().logEvent("contact_branch", bundle);
    }

    @Override
    public void logOrderTracking() {
        getAnalytics().logEvent("order_tracking", null);
    }

    @Override
    public void logContact(String method, String catalogNumber, String productNumber, String orderNumber) {
        // Method, product number and order number are each optional and left out when null. The
        // source is always put.
        Bundle bundle = new Bundle();
        if (method != null)
            bundle.putString(FirebaseAnalytics.Param.METHOD, method);
        bundle.putString("source", catalogNumber);
        if (productNumber != null)
            bundle.putString("item_variant", productNumber);
        if (orderNumber != null)
            bundle.putString("item_id", orderNumber);
        getAnalytics().logEvent("contact", bundle);
    }

    @Override
    public void logUnlockInvoices(String invoiceNumber, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("invoice_number", invoiceNumber);
        bundle.putString("result", result);
        getAnalytics().logEvent("unlock_invoices", bundle);
    }

    @Override
    public void logViewBranch(String locationId, String source) {
        // The location id is always put. The source key is added only when a source is given.
        Bundle bundle = new Bundle();
        bundle.putString("location_id", locationId);
        if (source != null)
            bundle.putString("source", source);
        getAnalytics().logEvent("view_branch", bundle);
    }

    @Override
    public void logCompanySelection(String source, String destinationCompanyId) {
        Bundle params = new Bundle();
        // Stores both the previous and the selected company ids, so one event records the switch
        // in both directions.
        params.putString("old_id", source);
        params.putString("new_id", destinationCompanyId);
        getAnalytics().logEvent("company_selection", params);
    }

    @Override
    public void logViewItem(String itemId, String productNumber, String productName) {
        // Builds a single item. When productNumber is null the item is listed as "model" and has
        // no variant; otherwise it is listed as "product" with the number as its variant. For
        // example, ("A1", null, "Drill") gives list name "model" and no ITEM_VARIANT.
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        if (productNumber != null) {
            item.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "product");
            item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productNumber);
        } else
            item.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "model");
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        getAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    @Override
    public void logViewItemList(List<ModelProductItem> itemList, String brand) {
        // One child Bundle per product, filled in list order. Every item gets the same brand value
        // as its ITEM_ID, and only the name and variant differ from one item to the next. An empty
        // list sends an empty ITEMS array.
        Bundle[] items = new Bundle[itemList.size()];
        int index = 0;
        for (ModelProductItem product : itemList) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, brand);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getProductName());
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "model");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, product.getProductNumber());
            items[index] = bundle;
            index++;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        getAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    @Override
    public void logFilterModelProductList(String productNumber, String brand, String country, int productCount) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productNumber);
        bundle.putString("filter", brand);
        // A null country is sent as an empty string, so the "filter_value" key is always present
        // with a non-null value.
        bundle.putString("filter_value", country == null ? "" : country);
        bundle.putInt("number_results", productCount);
        getAnalytics().logEvent("filter_model_product_list", bundle);
    }

    @Override
    public void logLoyaltyProgramOpenPointsShop() {
        getAnalytics().logEvent("loyalty_program_open_points_shop", null);
    }

    @Override
    public void logFendeMexTransferOrder(TransferFendeMexOrderTrackingData trackingData) {
        // Items carry only the article number, quantity and the placeholder category. Plant, order
        // number and coupon are written once at event level next to the ITEMS array.
        Bundle[] items = new Bundle[trackingData.getArticles().size()];
        int index = 0;
        for (FendeMexTransferOrderRequest.Article item : trackingData.getArticles()) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.getArticleNumber());
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, item.getQuantity());
            items[index] = bundle;
            index++;
        }
        Bundle bundle = new Bundle();
        bundle.putString("plant", trackingData.getPlant());
        bundle.putString("order_number", trackingData.getOrderNumber());
        bundle.putString("coupon", trackingData.getCoupon());
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        getAnalytics().logEvent("scan_and_go_transfer_order", bundle);
    }

    @Override
    public void logFendeMexTransferOrderFail(String transferOrderNumber, String shopLocationType) {
        Bundle bundle = new Bundle();
        // Both arguments are stored as strings under the "plant" and "message" keys.
        bundle.putString("plant", transferOrderNumber);
        bundle.putString("message", shopLocationType);
        getAnalytics().logEvent("scan_and_go_transfer_order_fail", bundle);
    }

    @Override
    public void logFendeMexOrderNumberSet(boolean emptySelectionIfFlagOn) {
        Bundle bundle = new Bundle();
        // Only the boolean is sent. The order number event and the cost center event both use the
        // "emptied" key.
        bundle.putBoolean("emptied", emptySelectionIfFlagOn);
        getAnalytics().logEvent("scan_and_go_order_number_set", bundle);
    }

    @Override
    public void logFendeMexCostCenterSet(boolean featFlagOn, String type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("emptied", featFlagOn);
        bundle.putString("cost_unit_type", type);
        getAnalytics().logEvent("scan_and_go_cost_center_set", bundle);
    }

    @Override
    public void logFendeMexManualProduct() {
        getAnalytics().logEvent("scan_and_go_manual_product", null);
    }

    @Override
    public void logFendeMexScan(String itemId, String scanMode) {
        Bundle bundle = new Bundle();
        // Stores the scanned item and the scan mode. logScan uses the same two keys.
        bundle.putString("item_id", itemId);
        bundle.putString("scan_mode", scanMode);
        getAnalytics().logEvent("scan_and_go_scan", bundle);
    }

    @Override
    public void logFendeMexAddCoupon(String coupon) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        getAnalytics().logEvent("scan_and_go_add_coupon", bundle);
    }

    @Override
    public void logFendeMexRemoveCoupon(String coupon, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", coupon);
        bundle.putString("method", method);
        getAnalytics().logEvent("scan_and_go_remove_coupon", bundle);
    }

    @Override
    public void logDisplayAccessories() {
        getAnalytics().logEvent("display_accessories", null);
    }

    @Override
    public void logViewMedia(String contentType, String source, String productNumber) {
        // Even a single media view goes into an ITEMS array of one Bundle, with the content type,
        // source and product number inside that item instead of at event level.
        Bundle item = new Bundle();
        item.putString("content_type", contentType);
        item.putString("source", source);
        item.putString("item_id", productNumber);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        getAnalytics().logEvent("view_media", bundle);
    }

    @Override
    public void logShare(String page, String linkTo) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, page);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, linkTo);
        getAnalytics().logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    @Override
    public void logDashboardClick(String contentType, String menuItemType, String firstSpiritPageId) {
        // The content type is always put. The content and the page id are each added only when
        // they are not null.
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        if (menuItemType != null)
            bundle.putString("content", menuItemType);
        if (firstSpiritPageId != null)
            bundle.putString("first_spirit_id", firstSpiritPageId);
        getAnalytics().logEvent("dashboard_click", bundle);
    }

    @Override
    public void logWuerthRedCanceled() {
        getAnalytics().logEvent("wuerth_red_canceled", null);
    }

    @Override
    public void logWuerthRedBooked() {
        getAnalytics().logEvent("wuerth_red_booked", null);
    }

    @Override
    public void logDisplayScalePrice(String productNumber, String productNumber2) {
        // Both arguments are stored as strings, one under the variant key and one under "source".
        Bundle bundle = new Bundle();
        bundle.putString("item_variant", productNumber);
        bundle.putString("source", productNumber2);
        getAnalytics().logEvent("display_scale_price", bundle);
    }

    @Override
    public void logFendeMexEnterBarcode(String operationItem) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", operationItem);
        getAnalytics().logEvent("scan_and_go_enter_barcode", bundle);
    }

    @Override
    public void logFendeMexAddToCart(FendeMexArticle article, String source) {
        // A one-item ITEMS array. Quantity and packaging unit are both stored as longs inside the
        // item.
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, article.getName());
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, article.getArticleNumber());
        item.putLong(FirebaseAnalytics.Param.QUANTITY, article.getAmount());
        item.putLong("packaging", article.getPu());
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        getAnalytics().logEvent("scan_and_go_add_to_cart", bundle);
    }

    @Override
    public void logRemoveFromCart(CartDisplayItem.CartItem item, int indexValue) {
        // The amount is cast to long to match the QUANTITY type used elsewhere. The list position
        // goes into the item as a long under "index".
        Bundle product = new Bundle();
        product.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
        product.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        product.putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.getProductNo());
        product.putLong(FirebaseAnalytics.Param.QUANTITY, (long) (item.getAmountInt()));
        product.putLong("index", (long) indexValue);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{product});
        getAnalytics().logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle);
    }

    @Override
    public void logAddToCart(GetShoppingCartResponse.Item cartItem, String model, String screen) {
        // A null model leaves ITEM_ID out of the item. The screen name becomes the item's list
        // name, which tells where the product was added from.
        Bundle product = new Bundle();
        if (model != null) {
            product.putString(FirebaseAnalytics.Param.ITEM_ID, model);
        }
        product.putString(FirebaseAnalytics.Param.ITEM_NAME, cartItem.getName());
        product.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, screen);
        product.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        product.putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartItem.getProduct());
        product.putLong(FirebaseAnalytics.Param.QUANTITY, cartItem.getCount());
        product.putLong("packaging", cartItem.getPu());
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{product});
        getAnalytics().logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
    }

    @Override
    public void logPurchase(GetShoppingCartResponse shoppingCart, String affiliation, String customerType, String shippingTier, String paymentType, String eventLabel, double shipping, Double exchangeRate, String transactionId, boolean sendPaid) {
        Bundle[] items = new Bundle[shoppingCart.getCart().getItems().size()];
        int index = 0;
        for (GetShoppingCartResponse.Item cartItem : shoppingCart.getCart().getItems()) {
            Bundle product = new Bundle();
            product.putString(FirebaseAnalytics.Param.ITEM_NAME, cartItem.getName());
            product.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
            product.putString(FirebaseAnalytics.Param.ITEM_VARIANT, cartItem.getProduct());
            product.putLong(FirebaseAnalytics.Param.QUANTITY, cartItem.getCount());
            // Both conditions are needed. With sendPaid false no item gets a price, and an item
            // priced 0 gets none even when sendPaid is true.
            if (sendPaid && cartItem.getPrice() > 0) {
                product.putDouble(FirebaseAnalytics.Param.PRICE, cartItem.getPrice());
            }
            items[index] = product;
            index++;
        }
        Bundle bundle = new Bundle();
        bundle.putString("event_label", eventLabel);
        // A null exchange rate leaves both CURRENCY and VALUE out of the event.
        if (exchangeRate != null) {
            double value = shoppingCart.getCart().getTotalNetPrice() * exchangeRate;
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, shoppingCart.getCurrency());
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        }
        // The null check comes before isEmpty so a missing coupon list does not throw. Only the
        // first coupon's code is sent, so later coupons on the cart are not reported.
        if (shoppingCart.getCart().getCoupons() != null) {
            if (!shoppingCart.getCart().getCoupons().isEmpty()) {
                bundle.putString(FirebaseAnalytics.Param.COUPON, shoppingCart.getCart().getCoupons().get(0).getCouponCode());
            }
        }
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, affiliation);
        bundle.putString("c_type", customerType);
        bundle.putString(FirebaseAnalytics.Param.SHIPPING_TIER, shippingTier);
        bundle.putString("payment_type", paymentType);
        // Shipping is always put as a double, including 0.0, unlike the optional value and
        // transaction fields.
        bundle.putDouble("shipping", shipping);
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items);
        // The transaction id is added only when present, so a purchase logged without one has no
        // TRANSACTION_ID key.
        if (transactionId != null) {
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        }
        getAnalytics().logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    @Override
    public void logResetPassword(String forgotPasswordEvokedFromSettingsIfNonEmpty) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, forgotPasswordEvokedFromSettingsIfNonEmpty);
        getAnalytics().logEvent("reset_password", bundle);
    }

    @Override
    public void logRemoveFromWishlist(String productNo, String name, String productNumber, String source) {
        // Builds the same item shape as logAddToWishlist, but under a custom event name instead of
        // a predefined Firebase event.
        Bundle params = new Bundle();
        if (productNo != null) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, productNo);
        }
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "no category (App)");
        params.putString(FirebaseAnalytics.Param.ITEM_VARIANT, productNumber);
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{params});
        bundle.putString("source", source);
        getAnalytics().logEvent("remove_from_wishlist", bundle);
    }

    @Override
    public void logFinderGeneralFeedback(String finderKey) {
        Bundle bundle = new Bundle();
        bundle.putString("configurator", finderKey);
        getAnalytics().logEvent("finder_general_feedback", bundle);
    }

    @Override
    public void logFinderImageSelect(String key, String finderKey) {
        Bundle bundle = new Bundle();
        bundle.putString("source", key);
        bundle.putString("configurator", finderKey);
        getAnalytics().logEvent("finder_image_select", bundle);
    }

    @Override
    public void logFinderUploadClick(String key, String finderKey) {
        Bundle bundle = new Bundle();
        bundle.putString("source", key);
        bundle.putString("configurator", finderKey);
        getAnalytics().logEvent("finder_upload_click", bundle);
    }

    @Override
    public void logFinderImageDelete(int imageCount, String finderKey) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", imageCount);
        bundle.putString("configurator", finderKey);
        getAnalytics().logEvent("finder_image_delete", bundle);
    }

    @Override
    public void logAddToWallet(String b) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, b);
        getAnalytics().logEvent("add_to_wallet", bundle);
    }

    @Override
    public void logCategorySort(String catalogID, String oldSort, String newSort) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", catalogID);
        bundle.putString("old_type", oldSort);
        bundle.putString("new_type", newSort);
        getAnalytics().logEvent("category_sort", bundle);
    }

    @Override
    public void trackCustomEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("label", label);
        getAnalytics().logEvent(action, params);
    }
}
