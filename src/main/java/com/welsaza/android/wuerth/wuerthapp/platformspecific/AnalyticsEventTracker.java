/*
 * Forwards app tracking calls to a Matomo tracker and, for plain events, also records a label to
 * an injected AnalyticsEventSink. Most methods map their arguments to a category, an action and an
 * optional name, then pass them to trackEvent. trackEvent always records to the sink, but it
 * dispatches to Matomo only after setupWithUrl has created the tracker and set enabled. Search,
 * screen, impression, cart and order calls go straight to Matomo behind the same flag and never
 * touch the sink. eventSink must be injected before the first event, and setTrackingAllowed and
 * setUserId only take effect after setup.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.content.Context;

import common.LabelBuilder;

import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;

import platform.AnalyticsEventSink;
import platform.TrackingService;

import java.util.List;
import java.util.Map;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.EcommerceItems;

public class AnalyticsEventTracker implements TrackingService {
    /**
     * Held only so setupWithUrl can obtain the Matomo instance.
     */
    private final Context context;

    /**
     * False until setupWithUrl finishes. Every path that reaches sdk through getSdk checks this
     * flag first, so calls made before setup skip Matomo.
     */
    private boolean enabled;
    /**
     * Null until setupWithUrl runs, and replaced on each further call.
     */
    private org.matomo.sdk.Tracker sdk;
    /**
     * Package-private so the injector can set it after construction. trackEvent dereferences it on
     * every call, so it must be set before any event is tracked.
     */
    AnalyticsEventSink eventSink;

    public AnalyticsEventTracker (Context ctx) {
        this.context = ctx;
    }

    /**
     * Builds the Matomo event and the sink label side by side. When details is null, as from
     * trackEventNoDetail, the event gets no name and the label holds only category and event.
     * Otherwise details becomes both the event name and the label's third part.
     */
    private void trackEvent(String category, String event, String details) {
        org.matomo.sdk.extra.TrackHelper.EventBuilder ttb = org.matomo.sdk.extra.TrackHelper.track().event(category, event);
        LabelBuilder googleAnalyticsTrackerBuilder = new LabelBuilder(" | ").addAll(category, event);
        if (details != null) {
            ttb.name(details);
            googleAnalyticsTrackerBuilder.add(details);
        }
        // Only the dispatch through with() is gated; before setup the finished builder is simply
        // dropped.
        if (enabled) {
            ttb.with(getSdk());
        }
        // Recorded whether or not Matomo is enabled, so the sink also sees events from before
        // setup. A null eventSink throws NullPointerException here.
        eventSink.record(googleAnalyticsTrackerBuilder.build());
    }

    /**
     * Reads sdk under the instance lock. Every caller checks enabled first, because sdk is null
     * before setup.
     */
    private synchronized org.matomo.sdk.Tracker getSdk() {
        return sdk;
    }

    /**
     * Used for events whose only information is category and action, so the sink label has just
     * those two parts.
     */
    private void trackEventNoDetail(String category, String event) {
        trackEvent(category, event, null);
    }

    @Override
    public void trackSubscriptionDetailRemove(String subscriptionId, String location, String product) {
        trackEvent("subscription_detail", "remove", product);
    }

    @Override
    public void trackCartRemoveAll() {
        trackEventNoDetail("cart", "remove_all");
    }

    @Override
    public void trackLastOrderDetailsClicked(String orderNo, String orderId, String productNo, int index) {
        // The product number becomes the action and the order number the name, so the action
        // varies from product to product.
        trackEvent("last_order_details_clicked", productNo, orderNo);
    }

    @Override
    public void trackViewItem(String screen, String modelNo, String productNo) {
        // The action is chosen from modelNo: any non-null modelNo gives "product", and null gives
        // "model". productNo is the name in both cases.
        trackEvent("view_item", modelNo != null ? "product" : "model", productNo);
    }

    @Override
    public void trackWishlistAdd(String listId, String listName, String productNo, String productNames) {
        trackEvent("wishlist", "add", productNo);
    }

    @Override
    public void trackRegisterBranchGeofence(String feedback, String what) {
        trackEvent("register_branch_geofence", feedback, what);
    }

    @Override
    public void trackWuerthRedCancel() {
        trackEventNoDetail("wuerth_red", "cancel");
    }

    @Override
    public void trackFendeMexTransferOrderFail(String plant, String detailType) {
        trackEvent("scan_and_go_transfer_order_fail", plant, detailType);
    }

    @Override
    public void trackOrderHistoryOpenTracking() {
        trackEventNoDetail("order_history", "open_tracking");
    }

    @Override
    public void trackFendeMexEnterBarcode(String barcode) {
        trackEvent("scan_and_go_scan", "enter_barcode", barcode);
    }

    @Override
    public void trackSignUp(String channel) {
        trackEvent("sign_up", "sign_up", channel);
    }

    @Override
    public void trackContact(String message, String area, String feedback, String cbot) {
        trackEvent("contact", area, message);
    }

    @Override
    public void trackQuotationDetailAddToCart(String quotationId, String quotationName, String productNo) {
        trackEvent("quotation_detail", "add_to_cart", productNo);
    }

    @Override
    public void trackApprovalDecision(String decison) {
        // The decision text itself serves as the action, with no name.
        trackEventNoDetail("approval_decision", decison);
    }

    @Override
    public void trackFilterOrderHistory(String order, String filterType) {
        trackEvent("filter_order_history", order, filterType);
    }

    @Override
    public void trackFilterModelProductList(String category, String screen, String productNo, int count) {
        trackEvent("filter_model_product_list", category, screen);
    }

    @Override
    public void trackShippingAddressMigrationDecline() {
        trackEventNoDetail("shipping_address_migration", "decline");
    }

    @Override
    public void trackFinderImageDelete(int index, String widgetName) {
        // The index is sent as its decimal text, so index 3 becomes the name "3".
        trackEvent("finder_image_delete", widgetName, String.valueOf(index));
    }

    @Override
    public void trackCouponAdd(String wuerthGoId, String grandTotal, String productNos) {
        trackEvent("coupon", "add", wuerthGoId);
    }

    @Override
    public void trackViewItemList(List models, String screenName) {
        trackEvent("view_item_list", "model", screenName);
    }

    @Override
    public void trackProductFilterSelection(String categoryId, String categoryName, String serieId, boolean selected) {
        // selected true gives the action "select" and false gives "deselect", with categoryName as
        // the name.
        trackEvent("product_filter", selected ? "select" : "deselect", categoryName);
    }

    @Override
    public void trackAfterSearchFilter(String filterId, String filterValue, int resultCount) {
        trackEvent("after_search_filter", "filter", filterId);
    }

    @Override
    public void trackAddToWallet(String passbookVia) {
        trackEventNoDetail("add_to_wallet", passbookVia);
    }

    @Override
    public void trackFendeMexOrderNumberSet(boolean required) {
        // required true is reported as "emptied" and false as "set", with no name.
        trackEventNoDetail("scan_and_go_order_number_set", required ? "emptied" : "set");
    }

    @Override
    public void trackScalePrice(String branchNo, String branchName) {
        trackEvent("scale_price", branchName, branchNo);
    }

    @Override
    public void trackEncore(String filterType, String value) {
        trackEvent("encore", value, filterType);
    }

    @Override
    public void trackCouponRemove(String categoryName, String coupon) {
        trackEvent("coupon", "remove", categoryName);
    }

    @Override
    public void trackSelectContent(String id) {
        trackEventNoDetail("select_content", id);
    }

    @Override
    public void trackPaymentOpenExternal(String cbot) {
        trackEvent("payment", "open_external", cbot);
    }

    @Override
    public void trackShippingAddressMigrationStart() {
        trackEventNoDetail("shipping_address_migration", "start");
    }

    @Override
    public void trackCategorySort(String productNo, String widgetName, String categoryId) {
        trackEvent("category_sort", categoryId, productNo);
    }

    @Override
    public void trackCheckoutStart(GetShoppingCartResponse data) {
        trackEventNoDetail("checkout", "start");
    }

    @Override
    public void trackFastEntry(String screenName, String slot, String feedback) {
        trackEvent("fast_entry", screenName, slot);
    }

    @Override
    public void trackCartRemove(CartDisplayItem.CartItem item, int index) {
        // item must be non-null; its product number becomes the name.
        trackEvent("cart", "remove", item.getProductNo());
    }

    @Override
    public void trackLoyaltyProgramRegister() {
        trackEventNoDetail("loyalty_program", "register");
    }

    @Override
    public void trackLoyaltyProgramOpenExternal() {
        trackEventNoDetail("loyalty_program", "open_external");
    }


    /**
     * enabled is set only after the sdk is configured. Calling this again replaces sdk. setUserId
     * and setTrackingAllowed are ignored until this has run, and the setOptOut and setUserId calls here run again
     * on every setup, so both must be called after it.
     */
    @Override
    public void setupWithUrl(String trackingEndPointUrl, String id) {
        TrackerBuilder trackerConfig = TrackerBuilder.createDefault(trackingEndPointUrl, id);
        sdk = Matomo.getInstance(context).newTracker(trackerConfig);
        // An interval of 0 makes the library send each hit right away instead of batching hits.
        sdk.setDispatchInterval(0);
        // The new tracker starts opted out, so the library drops hits until
        // setTrackingAllowed(true) runs.
        sdk.setOptOut(true);
        sdk.setUserId(null);

        enabled = true;
    }

    @Override
    public void trackFilterQuotations(String filterId, String filterValue, String quotationId) {
        trackEvent("filter_quotations", filterValue, quotationId);
    }

    @Override
    public void trackFendeMexManualProductAdd() {
        trackEventNoDetail("scan_and_go_manual_product", "add");
    }

    @Override
    public void trackCartAdd(GetShoppingCartResponse.Item item, String wuerthGoCoupon, String orderNumber) {
        trackEvent("cart", "add", item.getProduct());
    }

    @Override
    public void trackResetPassword(String boolMail) {
        trackEventNoDetail("reset_password", boolMail);
    }

    @Override
    public void trackPaymentMethodChange(String cbot) {
        trackEvent("payment", "method_change", cbot);
    }

    @Override
    public void trackSubscriptionsRemove(String widgetName, String productNos) {
        trackEvent("subscriptions", "remove", productNos);
    }

    @Override
    public void trackSearch(String productNo, String reauthenticated, String widgetName, int count) {
        // Reported as a Matomo site search, with productNo as the keyword, widgetName as the
        // category and count as the result count. Nothing is recorded to the event sink.
        if(enabled)org.matomo.sdk.extra.TrackHelper.track().search(productNo).category(widgetName).count(count).with(getSdk());
    }

    @Override
    public void trackProfilePictureUpload(String value_) {
        trackEvent("profile_picture", "upload", value_);
    }

    @Override
    public void trackFinderImageSelect(String screenName, String value) {
        trackEvent("finder_image_select", value, screenName);
    }

    @Override
    public void setTrackingAllowed(boolean value) {
        // Passes the inverse of value to setOptOut, the same method setupWithUrl calls with true. This is
        // ignored before setup, so a choice made earlier must be applied again afterwards.
        if(enabled)getSdk().setOptOut(!value);
    }

    @Override
    public void trackOrderTemplateDetailRemove(String value, String motivation) {
        trackEvent("order_template_detail", "remove", motivation);
    }

    @Override
    public void trackWuerthRedBook() {
        trackEventNoDetail("wuerth_red", "book");
    }

    @Override
    public void trackNumericValue(int chosenValue) {
        // chosenValue becomes the content name of an impression, so 42 is sent as "42". Nothing is
        // recorded to the event sink.
        if(enabled)org.matomo.sdk.extra.TrackHelper.track().impression(""+chosenValue).with(getSdk());
    }

    @Override
    public void trackViewMedia(String contentType, String folderName, String screenName) {
        trackEvent("view_media", contentType, screenName);
    }

    @Override
    public void trackFendeMexCartAdd(FendeMexArticle article, String quantity) {
        trackEvent("scan_and_go_cart", "add", article.getArticleNumber());
    }

    @Override
    public void trackShare(String subscriptionId, String plant) {
        trackEvent("share", subscriptionId, plant);
    }

    @Override
    public void setUserId(String tokenId) {
        // Ignored before setupWithUrl. That method also calls setUserId(null) on each run, so the id must
        // be set after setup.
        if(enabled) {
            org.matomo.sdk.Tracker sdk = getSdk();
            // Gzip dispatch is switched off each time a user id is applied, before the id itself
            // is set.
            sdk.setDispatchGzipped(false);
            sdk.setUserId(tokenId);
        }
    }

    @Override
    public void trackUnlockInvoices(String value, String detailType) {
        trackEvent("unlock_invoices", detailType, value);
    }

    @Override
    public void trackProfilePictureRemove() {
        trackEventNoDetail("profile_picture", "remove");
    }

    @Override
    public void trackAfterSearchFilterReset() {
        trackEventNoDetail("after_search_filter", "reset");
    }

    @Override
    public void trackProductFilterToggle(String history, String filterId, String filterValue, int resultCount, boolean openClosed) {
        // openClosed true gives "expand" and false gives "collapse", with filterId as the name.
        trackEvent("product_filter", openClosed ? "expand" : "collapse", filterId);
    }

    @Override
    public void trackFilterBranchList(String filterCount, String id, String screenTitle, int count) {
        trackEvent("filter_branch_list", filterCount, id);
    }

    @Override
    public void trackOrderTemplateRemove(String value, String motivation) {
        trackEvent("order_template", "remove", motivation);
    }

    @Override
    public void trackScreen(String... params) {
        // Screens are never recorded to the sink. Before setup, the method returns before it even
        // builds the path.
        if(!enabled)return;

        // The parameters are combined into one screen path by a LabelBuilder created without a
        // separator argument.
        String event = new LabelBuilder().addAll(params).build();
        org.matomo.sdk.extra.TrackHelper.track().screen(event).with(getSdk());
    }

    @Override
    public void trackCatalogSelect(String value_) {
        trackEventNoDetail("catalog_select", value_);
    }

    @Override
    public void trackLogout() {
        trackEventNoDetail("logout", "logout");
    }

    @Override
    public void trackCartUpdate(GetShoppingCartResponse cartData) {
        // Items are collected even when tracking is disabled; only the final dispatch is gated.
        // cartData, its cart and its item list must all be non-null.
        EcommerceItems digitecProductArray = new EcommerceItems();

        for (GetShoppingCartResponse.Item k : cartData.getCart().getItems()) {
            EcommerceItems.Item digitecProduct = new EcommerceItems.Item(k.getProduct());
            digitecProduct.name(k.getName());
            // The category joins product and name with "|", so product 123 named Screw gives
            // "123|Screw".
            digitecProduct.category(k.getProduct() + "|" + k.getName());
            // Prices are sent in hundredths, rounded to the nearest one, so 12.5 becomes 1250.
            digitecProduct.price((int)Math.round(k.getPrice() * 100.0));
            // Every line is sent with quantity 1, whatever the item holds.
            digitecProduct.quantity(1);
            digitecProductArray.addItem(digitecProduct);
        }
        // The cart total uses the same rounded hundredths conversion as the item prices.
        if(enabled)org.matomo.sdk.extra.TrackHelper.track().cartUpdate((int)Math.round(cartData.getCart().getTotalNetPrice() * 100.0)).items(digitecProductArray).with(getSdk());
    }

    /**
     * Worked example: a net total of 100.00, shipping of 4.99 and a VAT rate of 0.19 give
     * orderTotal 10000 and shipping 499. vat is round(10499 × 0.19) = 1995, and tax is 12494,
     * which is sent as the order total.
     */
    @Override
    public void trackOrder(GetShoppingCartResponse cart, String orderId, double shippingGross) {
        // All amounts here are integer hundredths, rounded to the nearest one.
        int orderTotal = (int)Math.round(cart.getCart().getTotalNetPrice() * 100.0);
        int shipping = (int)Math.round(shippingGross * 100);
        // Reads the VAT rate from the shared presenter settings, which must be available whenever
        // an order is tracked. The rate is applied to net plus shipping.
        float vatRate = common.PresenterLifecycle.getInstance().getSettings().getApplicableVat();
        // Computed in float and then rounded to whole hundredths.
        int vat = Math.round((float)(orderTotal + shipping) * vatRate);
        // tax holds the gross sum of VAT, net and shipping and is passed to order() as the total,
        // while vat goes to tax().
        int tax = vat + orderTotal + shipping;
        int discount = 0;
        // A null coupon list leaves discount at 0. Otherwise each coupon amount is rounded to
        // hundredths and summed, so 5.00 and 2.50 give 750.
        if (cart.getCart().getCoupons() != null) {
            for (Coupon k : cart.getCart().getCoupons()) {
                discount += (int) Math.round(k.getAmount() * 100.0);
            }
        }

        EcommerceItems digitecProductArray = new EcommerceItems();
        // Uses the same item mapping as trackCartUpdate: quantity 1 and a "product|name" category
        // for each line.
        for (GetShoppingCartResponse.Item k : cart.getCart().getItems()) {
            EcommerceItems.Item digitecProduct = new EcommerceItems.Item(k.getProduct());
            digitecProduct.name(k.getName());
            digitecProduct.category(k.getProduct() + "|" + k.getName());
            digitecProduct.price((int)Math.round(k.getPrice() * 100.0));
            digitecProduct.quantity(1);
            digitecProductArray.addItem(digitecProduct);
        }

        // As in trackCartUpdate, every value above is computed regardless of setup; only the
        // dispatch depends on enabled.
        if (enabled)
            org.matomo.sdk.extra.TrackHelper.track()
                    .order(orderId, tax)
                    .items(digitecProductArray)
                    .subTotal(orderTotal)
                    .tax(vat)
                    .shipping(shipping)
                    .discount(discount)
                    .with(getSdk());
    }

    @Override
    public void trackContactBranch(String reason, String location) {
        trackEvent("contact_branch", reason, location);
    }

    @Override
    public void trackOrderTemplate(String reason, String location) {
        trackEvent("order_template", reason, location);
    }

    @Override
    public void trackCopyProductNumber(String productNo) {
        trackEvent("copy_product_number", "copy", productNo);
    }

    @Override
    public void trackQrCodeLoginScan() {
        trackEventNoDetail("qr_code_login", "scan");
    }

    @Override
    public void trackAccessoriesDisplay() {
        trackEventNoDetail("accessories", "display");
    }

    @Override
    public void trackReceiptPayment(String orderId, String screenName) {
        trackEvent("receipt_payment", orderId, screenName);
    }

    @Override
    public void trackShippingEdit() {
        trackEventNoDetail("shipping", "edit");
    }

    @Override
    public void registerValue(String value_) {
        org.matomo.sdk.extra.TrackHelper.track().value(value_);
    }

    @Override
    public void trackAfterSearchFilterAdd(String filterId, String value) {
        // Filter id and value are joined with " - ", so color and red give the name "color - red".
        trackEvent("after_search_filter", "add", filterId + " - " + value);
    }

    @Override
    public void trackReceiptsDownload(String tokenId, String value_) {
        trackEvent("receipts", "download", value_);
    }

    @Override
    public void trackFinderUploadClick(String contentTitle, String contentType) {
        trackEvent("finder_upload_click", contentType, contentTitle);
    }

    @Override
    public void trackFendeMexCostCenterSet(boolean required, String reoccurring) {
        // Uses the same required mapping as trackFendeMexOrderNumberSet, and adds reoccurring as
        // the name.
        trackEvent("scan_and_go_cost_center_set", required ? "emptied" : "set", reoccurring);
    }

    @Override
    public void trackShippingCreate() {
        trackEventNoDetail("shipping", "create");
    }

    @Override
    public void trackFendeMexCouponAdd(String coupon) {
        trackEvent("scan_and_go_coupon", "add", coupon);
    }

    @Override
    public void trackAfterSearchFilterRemove(String filterId, String value) {
        trackEvent("after_search_filter", "remove", filterId + " - " + value);
    }

    @Override
    public void trackPrivacySettings(Map<String, Integer> privacySettingsMap) {
        // An empty map yields a single "no_changes" event. Otherwise one event is sent per entry,
        // with the setting name as the action, in the map's iteration order.
        if (privacySettingsMap.isEmpty()) {
            trackEventNoDetail("privacy_settings", "no_changes");
        } else {
            for (Map.Entry<String, Integer> entry : privacySettingsMap.entrySet()) {
                // Only the value 1 counts as "enable"; 0 or any other number gives "disable". A
                // null value throws NullPointerException on unboxing.
                trackEvent("privacy_settings", entry.getKey(), entry.getValue() == 1 ? "enable" : "disable");
            }
        }
    }

    @Override
    public void trackPrivacySettingsEdit() {
        trackEventNoDetail("privacy_settings", "edit");
    }

    @Override
    public void trackSignUpFailure(boolean newCustomer) {
        // Both failure kinds share the category and action of trackSignUp and differ only in the
        // name; newCustomer true gives "failure new customer".
        trackEvent("sign_up", "sign_up", newCustomer ? "failure new customer" : "failure existing customer");
    }

    @Override
    public void trackReceiptDisplayFailed(String value_, String detailType) {
        trackEvent("receipt_display_failed", detailType, value_);
    }

    @Override
    public void trackDashboardClick(String imgSrc, String altText, String imgHref) {
        trackEvent("dashboard_click", imgSrc, altText);
    }

    @Override
    public void trackSubscriptionsAddProduct(String listId, int quantity, String productNos, String productNames) {
        trackEvent("subscriptions", "add_product", listId);
    }

    @Override
    public void trackCompanySelection(String resultCount, String listId) {
        trackEvent("company_selection", "select", listId);
    }

    @Override
    public void trackFeatureAdvertise(String screenName) {
        trackEvent("feature", "advertise", screenName);
    }

    @Override
    public void trackPrivacySettingsEnableAll() {
        trackEventNoDetail("privacy_settings", "enable_all");
    }

    @Override
    public void trackFendeMexCouponRemove(String coupon, String value) {
        trackEvent("scan_and_go_coupon", "remove", coupon);
    }

    @Override
    public void trackFeatureSeen(String screenName) {
        trackEvent("feature", "seen", screenName);
    }

    @Override
    public void trackFendeMexTransferOrder(TransferFendeMexOrderTrackingData trackingData) {
        // trackingData must be non-null. Its plant becomes the action and its order number the
        // name.
        trackEvent("scan_and_go_transfer_order", trackingData.getPlant(), trackingData.getOrderNumber());
    }

    @Override
    public void trackReceiptDisplay(String screenName, double centerLatitude, double centerLongitude, double distanceKm) {
        trackEventNoDetail("receipt_display", screenName);
    }

    @Override
    public void trackViewBranch(String br_cnt, String tu_cnt) {
        trackEvent("view_branch", tu_cnt, br_cnt);
    }

    @Override
    public void trackFinderGeneralFeedback(String value_) {
        trackEventNoDetail("finder_general_feedback", value_);
    }

    @Override
    public void trackLogin(String status, String channel) {
        trackEvent("login", status, channel);
    }

    @Override
    public void trackDeliveryMethodChange(String cbot) {
        trackEvent("delivery", "method_change", cbot);
    }

    @Override
    public void setDimension(int galleryPosition, String path) {
        // Negative positions are skipped. The value is set on the default TrackMe, so it is
        // attached to later hits rather than sent on its own.
        if(enabled && galleryPosition>-1) org.matomo.sdk.extra.CustomDimension.setDimension(getSdk().getDefaultTrackMe(), galleryPosition, path);
    }

    @Override
    public void trackFendeMexScan(String element, String tab) {
        trackEvent("scan_and_go_scan", tab, element);
    }

    @Override
    public void trackBuyboxToken(String widgetName, String productNos) {
        trackEvent("buybox_token", productNos, widgetName);
    }

    @Override
    public void trackScan(String screenName, String productNo, String productNames, boolean fromList) {
        trackEvent("scan", productNames, productNo);
    }

    @Override
    public void trackLanguageSelect(String value, String productNo) {
        trackEvent("language", "select", value);
    }

    @Override
    public void trackWuerth24Token(String widgetName, String accountNo) {
        trackEvent("wuerth24_token", widgetName, accountNo);
    }

    @Override
    public void trackWishlistRemove(String listId, String listName, String productNo, String productNames) {
        trackEvent("wishlist", "remove", productNo);
    }

    @Override
    public void trackOpenTokenScan(String status, String widgetName, String productNos) {
        trackEvent("open_token", "scan", productNos);
    }

    @Override
    public void trackCustomEvent(String category, String action, String label) {
        // Passes the arguments straight through; a null label gives an event without a name.
        trackEvent(category, action, label);
    }
}
