/*
 * Forwards the app's analytics calls from the AnalyticsTracker interface to the Countly SDK
 * singleton, and sets up Countly push notifications with a Firebase token. initialize must run
 * first: it builds the Countly config from the app key (str) and server URL (str2), creates two
 * consent groups, one for push and one for everything else, and sets their initial consent. Each
 * tracking method turns its arguments into a segmentation HashMap, or a JSON string for item
 * lists, and hands it to one of the private record or view helpers. Those helpers share one gate,
 * isAnalyticsEnabled, which needs Countly to be initialized and the "countly" privacy toggle to be
 * on. The only shared state is the Countly singleton plus the privacy repository, which is read
 * again on every call.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.Location;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.services.fendemex.FendeMexTransferOrderRequest;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.models.views.FendeMexArticle;
import com.torlera.core.services.PrivacySettingsRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsTracker;
import common.Strings;
import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.messaging.CountlyConfigPush;
import ly.count.android.sdk.messaging.CountlyPush;

/**
 * Keeps no event state of its own. The application is read only in initialize. The privacy
 * repository is checked on every record call, so a toggle change applies to the next event without
 * calling initialize again.
 */
public class CountlyEventTracker implements AnalyticsTracker {
    private final Application application;
    /**
     * Read under the key "countly" in two places: in isAnalyticsEnabled to gate every event, and
     * in initialize to set the starting consent of featureGroupAllButPush.
     */
    private final PrivacySettingsRepository featureToggles;

    public CountlyEventTracker(Application application, PrivacySettingsRepository privacySettingsRepository) {
        this.application = application;
        this.featureToggles = privacySettingsRepository;
    }

    /**
     * Completion callback for the Firebase token request made in initialize. Only a successful
     * task passes its token to CountlyPush. A failed task is dropped with no retry or logging, so
     * that request registers no token.
     */
    private static void onPushTokenResult(Task task) {
        if (task.isSuccessful()) {
            CountlyPush.onTokenRefresh((String) task.getResult());
        }
    }

    /**
     * The five record and view helpers below share the same guard. When isAnalyticsEnabled is
     * false they do nothing, so callers can track before initialize or after opt-out without
     * errors and without checking state themselves.
     */
    private void recordEventIfEnabled(String str) {
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().events().recordEvent(str);
        }
    }

    private void recordEventWithSegments(String str, Map map) {
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().events().recordEvent(str, map);
        }
    }

    /**
     * Records one occurrence (count 1) with d2 as the event sum. For example, a cart whose gross
     * total is 149.9 produces a single "purchase" event with sum 149.9. Countly adds sums up
     * across events separately from the segment values.
     */
    private void recordEventWithSum(String str, Map map, double d2) {
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().events().recordEvent(str, map, 1, d2);
        }
    }

    /**
     * startAutoStoppedView lets the SDK end this view when the next auto-stopped view starts. That
     * is why no matching stop method exists anywhere in this tracker.
     */
    private void startViewIfEnabled(String str) {
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().views().startAutoStoppedView(str);
        }
    }

    private void startViewWithSegments(String str, Map map) {
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().views().startAutoStoppedView(str, map);
        }
    }

    /**
     * isInitialized is checked first, so the repository is not consulted when init never ran. Both
     * must hold. A user who opted in but whose init was skipped (blank key or URL) records
     * nothing.
     */
    private boolean isAnalyticsEnabled() {
        return Countly.sharedInstance().isInitialized() && this.featureToggles.isEnabled("countly");
    }

    @Override
    public void trackDeleteSubscriptionPosition(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("requisition_id", str);
        map.put("variant", str2);
        map.put("result", str3);
        recordEventWithSegments("delete_subscription_position", map);
    }

    @Override
    public void trackRemoveAllFromCart() {
        recordEventIfEnabled("remove_all_from_cart");
    }

    @Override
    public void trackLastOrderDetailsClicked(String str, String str2, String str3, int i2) {
        HashMap map = new HashMap();
        map.put("id", str2);
        map.put("variant", str);
        map.put("delivery_state", str3);
        // days_ago goes in as a boxed Integer. Segment maps here mix String, Integer, Boolean and
        // Double values, so the raw HashMap type is kept.
        map.put("days_ago", i2);
        recordEventWithSegments("last_order_details_clicked", map);
    }

    @Override
    public void trackViewItem(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("name", str3);
        // str2 picks the list type. When it is non-null the view is tagged "product" and carries
        // the variant. When it is null it is tagged "model" and has no "variant" key. For example,
        // trackViewItem("M1", null, "Drill") records id M1, name Drill, list_name model.
        if (str2 != null) {
            map.put("list_name", "product");
            map.put("variant", str2);
        } else {
            map.put("list_name", "model");
        }
        recordEventWithSegments("view_item", map);
    }

    @Override
    public void trackAddToWishlist(String str, String str2, String str3, String str4) {
        HashMap map = new HashMap();
        map.put("name", str2);
        map.put("variant", str3);
        map.put("source", str4);
        // The id is optional. A null id leaves the key out instead of storing a null segment,
        // while name, variant and source are always put in, even when null.
        if (str != null) {
            map.put("id", str);
        }
        recordEventWithSegments("add_to_wishlist", map);
    }

    @Override
    public void trackRegisterBranchGeofence(String str, String str2) {
        HashMap map = new HashMap();
        map.put("type", str);
        map.put("plant", str2);
        recordEventWithSegments("register_branch_geofence", map);
    }

    @Override
    public void trackMembershipCanceled() {
        recordEventIfEnabled("wuerth_red_canceled");
    }

    @Override
    public void trackFendeMexTransferOrderFailed(String str, String str2) {
        HashMap map = new HashMap();
        map.put("plant", str);
        map.put("message", str2);
        recordEventWithSegments("scan_and_go_transfer_order_fail", map);
    }

    @Override
    public void trackOrderTracking() {
        recordEventIfEnabled("order_tracking");
    }

    @Override
    public void trackFendeMexEnterBarcode(String str) {
        HashMap map = new HashMap();
        map.put("id", str);
        recordEventWithSegments("scan_and_go_enter_barcode", map);
    }

    @Override
    public void trackSignUp(String str) {
        HashMap map = new HashMap();
        map.put("method", str);
        recordEventWithSegments("sign_up", map);
    }

    @Override
    public void trackContact(String str, String str2, String str3, String str4) {
        HashMap map = new HashMap();
        // Only "source" is always present. method, variant and id are each added only when
        // non-null, so a contact event can have between one and four segments.
        if (str != null) {
            map.put("method", str);
        }
        map.put("source", str2);
        if (str3 != null) {
            map.put("variant", str3);
        }
        if (str4 != null) {
            map.put("id", str4);
        }
        recordEventWithSegments("contact", map);
    }

    @Override
    public void trackAddQuotationToCart(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("quotation_id", str);
        map.put("add_type", str2);
        map.put("result", str3);
        recordEventWithSegments("add_quotation_to_cart", map);
    }

    @Override
    public void setUserProperty(String str, String str2) {
        // save() runs after every single property. Each call therefore sends its own profile
        // update instead of batching with other setUserProperty calls.
        if (isAnalyticsEnabled()) {
            Countly.sharedInstance().userProfile().setProperty(str, str2);
            Countly.sharedInstance().userProfile().save();
        }
    }

    @Override
    public void trackApprovalDecision(String str) {
        HashMap map = new HashMap();
        map.put("approval_decision", str);
        recordEventWithSegments("approval_decision", map);
    }

    @Override
    public void trackFilterOrderHistory(String str, String str2) {
        HashMap map = new HashMap();
        map.put("date_type", str);
        if (str2 != null) {
            map.put("search_term_type", str2);
        }
        recordEventWithSegments("filter_order_history", map);
    }

    @Override
    public void trackFilterModelProductList(String str, String str2, String str3, int i2) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("filter", str2);
        // A null filter value becomes an empty string, so "filter_value" is always present for
        // this event, unlike the other filter events, which pass str3 through unchanged.
        map.put("filter_value", str3 == null ? "" : str3);
        map.put("number_results", i2);
        recordEventWithSegments("filter_model_product_list", map);
    }

    @Override
    public void trackDeclineShippingAddressMigration() {
        recordEventIfEnabled("decline_shipping_address_migration");
    }

    @Override
    public void trackFinderImageDelete(int i2, String str) {
        HashMap map = new HashMap();
        map.put("position", i2);
        map.put("configurator", str);
        recordEventWithSegments("finder_image_delete", map);
    }

    @Override
    public void trackAddCoupon(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("coupon", str);
        map.put("source", str2);
        map.put("result", str3);
        recordEventWithSegments("add_coupon", map);
    }

    @Override
    public void trackViewItemList(List list, String str) {
        JsonArray jsonArray = new JsonArray();
        // The unchecked cast means a list holding anything other than ModelProductItem throws
        // ClassCastException while iterating. Every entry gets the same id, the model id str, and
        // list_name "model". Two products produce a two-element array.
        for (ModelProductItem item : (List<ModelProductItem>) list) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("id", str);
            jsonObject.addProperty("name", item.getProductName());
            jsonObject.addProperty("list_name", "model");
            jsonObject.addProperty("variant", item.getProductNumber());
            jsonArray.add(jsonObject);
        }
        HashMap map = new HashMap();
        // The whole item array is stored as one JSON string segment. An empty list records items
        // "[]".
        map.put("items", jsonArray.toString());
        recordEventWithSegments("view_item_list", map);
    }

    @Override
    public void trackProductFilterSelect(String str, String str2, String str3, boolean z2) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("filter", str2);
        map.put("filter_value", str3);
        // Stored as a Boolean segment, so "selected" tells a ticked filter from an unticked one.
        map.put("selected", z2);
        recordEventWithSegments("product_filter_select", map);
    }

    @Override
    public void trackFilterSearchResults(String str, String str2, int i2) {
        HashMap map = new HashMap();
        map.put("search_term", str);
        map.put("catalog_id", str2);
        map.put("number_results", i2);
        recordEventWithSegments("filter_search_results", map);
    }

    @Override
    public void trackAddToWallet(String str) {
        HashMap map = new HashMap();
        map.put("method", str);
        recordEventWithSegments("add_to_wallet", map);
    }

    @Override
    public void trackFendeMexOrderNumberSet(boolean z2) {
        HashMap map = new HashMap();
        map.put("emptied", z2);
        recordEventWithSegments("scan_and_go_order_number_set", map);
    }

    @Override
    public void trackDisplayScalePrice(String str, String str2) {
        HashMap map = new HashMap();
        map.put("variant", str);
        map.put("source", str2);
        recordEventWithSegments("display_scale_price", map);
    }

    @Override
    public void trackAddEncore(String str, String str2) {
        HashMap map = new HashMap();
        map.put("name", str);
        map.put("encore_type", str2);
        recordEventWithSegments("add_encore", map);
    }

    @Override
    public void trackRemoveCoupon(String str, String str2) {
        HashMap map = new HashMap();
        map.put("coupon", str);
        map.put("method", str2);
        recordEventWithSegments("remove_coupon", map);
    }

    @Override
    public void trackSelectContent(String str) {
        HashMap map = new HashMap();
        map.put("content_type", str);
        recordEventWithSegments("select_content", map);
    }

    @Override
    public void trackOpenExternalPayment(String str) {
        HashMap map = new HashMap();
        map.put("payment_service", str);
        recordEventWithSegments("open_external_payment", map);
    }

    @Override
    public void trackStartShippingAddressMigration() {
        recordEventIfEnabled("start_shipping_address_migration");
    }

    @Override
    public void trackCategorySort(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("old_type", str2);
        map.put("new_type", str3);
        recordEventWithSegments("category_sort", map);
    }

    @Override
    public void trackBeginCheckout(GetShoppingCartResponse getShoppingCartResponse) {
        JsonArray jsonArray = new JsonArray();
        // Walks getCart().getItems() directly, so the response must contain a cart with an item
        // list. Each item keeps only name, product number as variant, and count as quantity.
        // Prices are not sent with begin_checkout.
        for (GetShoppingCartResponse.BaseItem next : getShoppingCartResponse.getCart().getItems()) {
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("name", next.getName());
            jsonObject2.addProperty("variant", next.getProduct());
            jsonObject2.addProperty("quantity", Integer.valueOf(next.getCount()));
            jsonArray.add(jsonObject2);
        }
        HashMap map = new HashMap();
        map.put("items", jsonArray.toString());
        recordEventWithSegments("begin_checkout", map);
    }

    @Override
    public void trackFastEntry(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("search_term_type", str);
        map.put("search_term", str2);
        map.put("result", str3);
        recordEventWithSegments("fast_entry", map);
    }

    @Override
    public void trackRemoveFromCart(CartDisplayItem.CartItem cartItem, int i2) {
        HashMap map = new HashMap();
        map.put("name", cartItem.getName());
        map.put("variant", cartItem.getProductNo());
        // index is the caller's position of the item in the displayed cart, not an id. quantity
        // comes from getAmountInt.
        map.put("index", i2);
        map.put("quantity", cartItem.getAmountInt());
        recordEventWithSegments("remove_from_cart", map);
    }

    @Override
    public void trackLoyaltyProgramRegistration() {
        recordEventIfEnabled("loyalty_program_registration");
    }

    @Override
    public void trackLoyaltyProgramOpenPointsShop() {
        recordEventIfEnabled("loyalty_program_open_points_shop");
    }

    @Override
    public void trackFilterQuotations(String str, String str2, String str3) {
        HashMap map = new HashMap();
        if (str != null) {
            map.put("search_term", str);
        }
        map.put("date_type", str2);
        map.put("activity_type", str3);
        recordEventWithSegments("filter_quotations", map);
    }

    @Override
    public void trackFendeMexManualProduct() {
        recordEventIfEnabled("scan_and_go_manual_product");
    }

    @Override
    public void trackAddToCart(GetShoppingCartResponse.Item item, String str, String str2) {
        HashMap map = new HashMap();
        // The id is added only when non-null. packaging is the item's Pu value and quantity its
        // count.
        if (str != null) {
            map.put("id", str);
        }
        map.put("name", item.getName());
        map.put("list_name", str2);
        map.put("variant", item.getProduct());
        map.put("packaging", item.getPu());
        map.put("quantity", item.getCount());
        recordEventWithSegments("add_to_cart", map);
    }

    @Override
    public void trackResetPassword(String str) {
        HashMap map = new HashMap();
        map.put("method", str);
        recordEventWithSegments("reset_password", map);
    }

    @Override
    public void trackChangePaymentMethod(String str) {
        HashMap map = new HashMap();
        map.put("payment_method", str);
        recordEventWithSegments("change_payment_method", map);
    }

    @Override
    public void trackDeleteSubscription(String str, String str2) {
        HashMap map = new HashMap();
        map.put("requisition_id", str);
        map.put("result", str2);
        recordEventWithSegments("delete_subscription", map);
    }

    @Override
    public void trackSearch(String str, String str2, String str3, int i2) {
        HashMap map = new HashMap();
        map.put("search_term", str);
        // An id is set only for searches scoped to something. A null str2 leaves it out.
        // number_results is always recorded, including zero.
        if (str2 != null) {
            map.put("id", str2);
        }
        map.put("content_type", str3);
        map.put("number_results", i2);
        recordEventWithSegments("search", map);
    }

    @Override
    public void trackUploadProfilePicture(String str) {
        HashMap map = new HashMap();
        map.put("source", str);
        recordEventWithSegments("upload_profile_picture", map);
    }

    @Override
    public void trackFinderImageSelect(String str, String str2) {
        HashMap map = new HashMap();
        map.put("source", str);
        map.put("configurator", str2);
        recordEventWithSegments("finder_image_select", map);
    }

    @Override
    public void setAnalyticsConsent(boolean z2) {
        // Changes only featureGroupAllButPush. Push consent stays as initialize set it. Before
        // init this does nothing. It also never writes the "countly" toggle, so isAnalyticsEnabled
        // still follows the repository, not this consent.
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().consent().setConsentFeatureGroup("featureGroupAllButPush", z2);
        }
    }

    @Override
    public void trackDeleteOrderTemplateDetailItem(String str, String str2) {
        HashMap map = new HashMap();
        map.put("variant", str);
        map.put("id", str2);
        recordEventWithSegments("delete_order_template_detail_item", map);
    }

    @Override
    public void trackMembershipBooked() {
        recordEventIfEnabled("wuerth_red_booked");
    }

    @Override
    public void trackViewMedia(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("media_type", str);
        map.put("source", str2);
        map.put("variant", str3);
        recordEventWithSegments("view_media", map);
    }

    @Override
    public void trackFendeMexAddToCart(FendeMexArticle fendeMexArticle, String str) {
        HashMap map = new HashMap();
        map.put("name", fendeMexArticle.getName());
        map.put("list_name", str);
        map.put("variant", fendeMexArticle.getArticleNumber());
        map.put("packaging", fendeMexArticle.getPu());
        map.put("quantity", fendeMexArticle.getAmount());
        recordEventWithSegments("scan_and_go_add_to_cart", map);
    }

    @Override
    public void trackPurchase(GetShoppingCartResponse getShoppingCartResponse, String str, String str2, String str3, String str4, String str5) {
        JsonArray jsonArray = new JsonArray();
        // Builds the same item array as trackBeginCheckout: name, variant, quantity per cart item.
        // Purchases with an empty cart record items "[]".
        for (GetShoppingCartResponse.BaseItem next : getShoppingCartResponse.getCart().getItems()) {
            JsonObject jsonObject2 = new JsonObject();
            jsonObject2.addProperty("name", next.getName());
            jsonObject2.addProperty("variant", next.getProduct());
            jsonObject2.addProperty("quantity", Integer.valueOf(next.getCount()));
            jsonArray.add(jsonObject2);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("event_label", str5);
        // Only the first coupon's code is sent, even when several are applied. A null or empty
        // coupon list leaves "coupon" out.
        if (getShoppingCartResponse.getCart().getCoupons() != null && !getShoppingCartResponse.getCart().getCoupons().isEmpty()) {
            hashMap.put("coupon", ((Coupon) getShoppingCartResponse.getCart().getCoupons().get(0)).getCouponCode());
        }
        hashMap.put("affiliation", str);
        hashMap.put("c_type", str2);
        hashMap.put("delivery_method", str3);
        hashMap.put("payment_method", str4);
        hashMap.put("items", jsonArray.toString());
        // This is the only cart event recorded with a sum. getTotalGrossPrice becomes the event
        // sum with count 1, so revenue can be totalled across purchases.
        recordEventWithSum("purchase", hashMap, getShoppingCartResponse.getCart().getTotalGrossPrice());
    }

    @Override
    public void trackDeleteProfilePicture() {
        recordEventIfEnabled("delete_profile_picture");
    }

    @Override
    public void trackShare(String str, String str2) {
        HashMap map = new HashMap();
        map.put("content_type", str);
        map.put("id", str2);
        recordEventWithSegments("share", map);
    }

    @Override
    public void trackUnlockInvoices(String str, String str2) {
        HashMap map = new HashMap();
        map.put("invoice_number", str);
        map.put("result", str2);
        recordEventWithSegments("unlock_invoices", map);
    }

    @Override
    public void trackResetFilter() {
        recordEventIfEnabled("reset_filter");
    }

    @Override
    public void changeDeviceId(String str) {
        if (isAnalyticsEnabled()) {
            // A non-null id goes through changeWithMerge. A null id goes through
            // changeWithoutMerge with null instead. The two paths differ in whether data under the
            // previous id is merged with the new one. Both are skipped while analytics is
            // disabled.
            if (str != null) {
                Countly.sharedInstance().deviceId().changeWithMerge(str);
            } else {
                Countly.sharedInstance().deviceId().changeWithoutMerge((String) null);
            }
        }
    }

    @Override
    public void trackProductFilterExpandToggle(String str, String str2, String str3, int i2, boolean z2) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("filter", str2);
        map.put("filter_value", str3);
        map.put("count", i2);
        map.put("expanded", z2);
        recordEventWithSegments("product_filter_expand_toggle", map);
    }

    @Override
    public void trackFilterBranchList(String str, String str2, String str3, int i2) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("filter", str2);
        map.put("filter_value", str3);
        map.put("number_results", i2);
        recordEventWithSegments("filter_branch_list", map);
    }

    @Override
    public void setLocation(String str, String str2, Location location, String str3) {
        // Gated only on isInitialized, not on the "countly" toggle. The arguments map to Countly's
        // country code, city, GPS string and IP address. The GPS string joins latitude and
        // longitude with a comma, so 48.1 and 9.7 become "48.1,9.7". location must be non-null.
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().location().setLocation(str, str2, location.getLatitude() + "," + location.getLongitude(), str3);
        }
    }

    @Override
    public void trackDeleteOrderTemplate(String str, String str2) {
        HashMap map = new HashMap();
        map.put("name", str);
        map.put("id", str2);
        recordEventWithSegments("delete_order_template", map);
    }

    @Override
    public void trackCatalogSelect(String str) {
        HashMap map = new HashMap();
        map.put("id", str);
        recordEventWithSegments("catalog_select", map);
    }

    @Override
    public void trackLogout() {
        recordEventIfEnabled("logout");
    }

    @Override
    public void trackProductNotSeparableByFilter(String str, String str2, String str3, String str4, String str5) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("filter", str2);
        map.put("items", str3);
        // The segment key is literally "id + filter", spaces included. Dashboards must query that
        // exact string.
        map.put("id + filter", str4);
        map.put("name", str5);
        recordEventWithSegments("product_not_separable_by_filter", map);
    }

    @Override
    public void trackContactBranch(String str, String str2) {
        HashMap map = new HashMap();
        map.put("method", str);
        map.put("location_id", str2);
        recordEventWithSegments("contact_branch", map);
    }

    @Override
    public void trackView(String str, Map map) {
        // A non-null map is copied into a fresh HashMap before going to Countly, so later changes
        // to the caller's map don't affect the view. A null map chooses the overload that takes no
        // segments.
        if (map != null) {
            startViewWithSegments(str, new HashMap(map));
        } else {
            startViewIfEnabled(str);
        }
    }

    @Override
    public void trackCreateOrderTemplate(String str, String str2) {
        HashMap map = new HashMap();
        map.put("source", str);
        map.put("resolve_strategy", str2);
        recordEventWithSegments("create_order_template", map);
    }

    @Override
    public void trackCopyProductNumber(String str) {
        HashMap map = new HashMap();
        map.put("text", str);
        recordEventWithSegments("copy_product_number", map);
    }

    @Override
    public void trackQrCodeLogin() {
        recordEventIfEnabled("qr_code_login");
    }

    @Override
    public void trackDisplayAccessories() {
        recordEventIfEnabled("display_accessories");
    }

    @Override
    public void trackReceiptPayment(String str, String str2) {
        HashMap map = new HashMap();
        map.put("payment_method", str);
        map.put("receipt_number", str2);
        recordEventWithSegments("receipt_payment", map);
    }

    @Override
    public void trackShippingEdit() {
        recordEventIfEnabled("shipping_edit");
    }

    @Override
    public void trackAddFilter(String str, String str2) {
        HashMap map = new HashMap();
        map.put("filter", str);
        map.put("filter_value", str2);
        recordEventWithSegments("add_filter", map);
    }

    @Override
    public void trackDownloadReceipt(String str, String str2) {
        HashMap map = new HashMap();
        map.put("receipt_number", str);
        map.put("source", str2);
        recordEventWithSegments("download_receipt", map);
    }

    @Override
    public void trackFinderUploadClick(String str, String str2) {
        HashMap map = new HashMap();
        map.put("source", str);
        map.put("configurator", str2);
        recordEventWithSegments("finder_upload_click", map);
    }

    @Override
    public void trackFendeMexCostCenterSet(boolean z2, String str) {
        HashMap map = new HashMap();
        map.put("emptied", z2);
        map.put("cost_unit_type", str);
        recordEventWithSegments("scan_and_go_cost_center_set", map);
    }

    @Override
    public void trackShippingCreate() {
        recordEventIfEnabled("shipping_create");
    }

    @Override
    public void trackFendeMexAddCoupon(String str) {
        HashMap map = new HashMap();
        map.put("coupon", str);
        recordEventWithSegments("scan_and_go_add_coupon", map);
    }

    @Override
    public void trackRemoveFilter(String str, String str2) {
        HashMap map = new HashMap();
        map.put("filter", str);
        map.put("filter_value", str2);
        recordEventWithSegments("remove_filter", map);
    }

    @Override
    public void trackSavePrivacyAdjustments(Map map) {
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Each value must be an Integer and each key a String, or the casts throw. A null
            // value throws NullPointerException on unboxing. 1 maps to "enable" and any other
            // number to "disable", so {"countly":1,"maps":0} records countly=enable, maps=disable.
            hashMap.put((String) entry.getKey(), ((Integer) entry.getValue()).intValue() == 1 ? "enable" : "disable");
        }
        recordEventWithSegments("save_privacy_adjustments", hashMap);
    }

    @Override
    public void trackAdjustPrivacySettings() {
        recordEventIfEnabled("adjust_privacy_settings");
    }

    @Override
    public void trackSignUpFailure(boolean newCustomer) {
        HashMap map = new HashMap();
        // Failures reuse the "sign_up" event key. They differ from successful sign-ups only by the
        // method text, so the two can't be told apart by event name alone.
        map.put("method", newCustomer ? "failure new customer" : "failure existing customer");
        recordEventWithSegments("sign_up", map);
    }

    @Override
    public void trackReceiptDisplayFailed(String str, String str2) {
        HashMap map = new HashMap();
        map.put("receipt_number", str);
        map.put("result", str2);
        recordEventWithSegments("receipt_display_failed", map);
    }

    @Override
    public void trackDashboardClick(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("content_type", str);
        if (str2 != null) {
            map.put("content", str2);
        }
        if (str3 != null) {
            map.put("first_spirit_id", str3);
        }
        recordEventWithSegments("dashboard_click", map);
    }

    @Override
    public void trackAddProductToSubscription(String str, int i2, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("variant", str);
        map.put("count", i2);
        map.put("requisition_id", str2);
        map.put("result", str3);
        recordEventWithSegments("add_product_to_subscription", map);
    }

    @Override
    public void trackCompanySelection(String str, String str2) {
        HashMap map = new HashMap();
        map.put("old_id", str);
        map.put("new_id", str2);
        recordEventWithSegments("company_selection", map);
    }

    @Override
    public void initialize(String str, String str2) {
        // Both app key and server URL must be non-empty to set up the SDK. Otherwise, when Countly
        // already runs, both consent groups are revoked. A blank key after a successful init is
        // therefore the way to switch all Countly features off.
        if (str != null && !str.isEmpty() && str2 != null && !str2.isEmpty()) {
            // NotificationChannel exists only from API 26 (Android O), so older devices skip
            // channel creation. Importance 3 is NotificationManager.IMPORTANCE_DEFAULT.
            if (Build.VERSION.SDK_INT >= 26) {
                // "notification" is the value of Context.NOTIFICATION_SERVICE. The null check
                // covers a service that is not available.
                NotificationManager notificationManager = (NotificationManager) this.application.getSystemService("notification");
                if (notificationManager != null) {
                    // Channel used by Countly push notifications
                    notificationManager.createNotificationChannel(new NotificationChannel("ly.count.android.sdk.CountlyPush.CHANNEL_ID",
                            Strings.get("notification_channel_general_name"), 3));
                }
            }
            Application application2 = this.application;
            // setRequiresConsent(true) keeps every feature off until consent is given. Crash
            // reporting and SDK logging are switched on for every initialized build.
            CountlyConfig loggingEnabled = new CountlyConfig(application2, str, str2).enableCrashReporting().setRequiresConsent(true).setLoggingEnabled(true);
            // Lists every feature except "push". Leaving push out lets push consent be granted or
            // revoked separately from the user's analytics choice.
            String[] strArr = {"apm", "attribution", "crashes", "events", "location", "sessions", "star-rating", "users", "views", "remote-config"};
            String[] strArr2 = {"push"};
            // Countly has to be initialized before CountlyPush and before the feature groups are
            // created. The groups are defined right after init so the two setConsentFeatureGroup
            // calls below have something to act on.
            Countly.sharedInstance().init(loggingEnabled);
            CountlyPush.init(new CountlyConfigPush(application2));
            // Push consent is handled separately from all other features
            Countly.sharedInstance().consent().createFeatureGroup("featureGroupAllButPush", strArr);
            Countly.sharedInstance().consent().createFeatureGroup("featureGroupPush", strArr2);
            // Analytics consent follows the "countly" toggle as it stands at init. Push consent is
            // always granted here, whatever that toggle says.
            Countly.sharedInstance().consent().setConsentFeatureGroup("featureGroupAllButPush", this.featureToggles.isEnabled("countly"));
            Countly.sharedInstance().consent().setConsentFeatureGroup("featureGroupPush", true);
            // The token request is asynchronous. initialize returns before it completes, and the
            // token reaches CountlyPush later through onPushTokenResult.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onPushTokenResult(task));
        } else if (Countly.sharedInstance().isInitialized()) {
            // Only revokes consent and leaves the SDK initialized. isAnalyticsEnabled can still
            // return true afterwards, but the SDK drops events that no longer have consent.
            Countly.sharedInstance().consent().setConsentFeatureGroup("featureGroupAllButPush", false);
            Countly.sharedInstance().consent().setConsentFeatureGroup("featureGroupPush", false);
        }
    }

    @Override
    public void trackFeatureAdvertised(String str) {
        HashMap map = new HashMap();
        map.put("id", str);
        recordEventWithSegments("feature_advertised", map);
    }

    @Override
    public void trackEnableAllPrivacySettings() {
        recordEventIfEnabled("enable_all_privacy_settings");
    }

    @Override
    public void trackFendeMexRemoveCoupon(String str, String str2) {
        HashMap map = new HashMap();
        map.put("coupon", str);
        map.put("method", str2);
        recordEventWithSegments("scan_and_go_remove_coupon", map);
    }

    @Override
    public void trackFeatureSeen(String str) {
        HashMap map = new HashMap();
        map.put("id", str);
        recordEventWithSegments("feature_seen", map);
    }

    @Override
    public void trackFendeMexTransferOrder(TransferFendeMexOrderTrackingData transferFendeMexOrderTrackingData) {
        JsonArray jsonArray = new JsonArray();
        // Each transferred article keeps only its article number as variant and its quantity.
        // Plant, coupon and order number go in as top-level segments, and getSumValue becomes the
        // event sum.
        for (FendeMexTransferOrderRequest.Article next : transferFendeMexOrderTrackingData.getArticles()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("variant", next.getArticleNumber());
            jsonObject.addProperty("quantity", Integer.valueOf(next.getQuantity()));
            jsonArray.add(jsonObject);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("plant", transferFendeMexOrderTrackingData.getPlant());
        hashMap.put("coupon", transferFendeMexOrderTrackingData.getCoupon());
        hashMap.put("order_number", transferFendeMexOrderTrackingData.getOrderNumber());
        hashMap.put("items", jsonArray.toString());
        recordEventWithSum("scan_and_go_transfer_order", hashMap, transferFendeMexOrderTrackingData.getSumValue());
    }

    @Override
    public void trackReceiptDisplay(String str, double d2, double d3, double d4) {
        HashMap hashMap = new HashMap();
        hashMap.put("receipt_number", str);
        // The three amounts are stored as Double segments, not as an event sum, so unlike purchase
        // they are not added up as event sums. Discount and both totals come straight from the
        // caller.
        hashMap.put("total_value", Double.valueOf(d2));
        hashMap.put("discount", Double.valueOf(d3));
        hashMap.put("total_discounted_value", Double.valueOf(d4));
        recordEventWithSegments("receipt_display", hashMap);
    }

    @Override
    public void trackViewBranch(String str, String str2) {
        HashMap map = new HashMap();
        map.put("location_id", str);
        // location_id is always recorded. source is added only when the caller supplies one.
        if (str2 != null) {
            map.put("source", str2);
        }
        recordEventWithSegments("view_branch", map);
    }

    @Override
    public void trackFinderGeneralFeedback(String str) {
        HashMap map = new HashMap();
        map.put("configurator", str);
        recordEventWithSegments("finder_general_feedback", map);
    }

    @Override
    public void trackLogin(String str, String str2) {
        HashMap map = new HashMap();
        map.put("method", str);
        map.put("event_label", str2);
        recordEventWithSegments("login", map);
    }

    @Override
    public void trackChangeDeliveryMethod(String str) {
        HashMap map = new HashMap();
        map.put("delivery_method", str);
        recordEventWithSegments("change_delivery_method", map);
    }

    @Override
    public void trackFendeMexScan(String str, String str2) {
        HashMap map = new HashMap();
        map.put("id", str);
        map.put("scan_mode", str2);
        recordEventWithSegments("scan_and_go_scan", map);
    }

    @Override
    public void trackBuyboxToken(String str, String str2) {
        HashMap map = new HashMap();
        map.put("result", str);
        map.put("source", str2);
        recordEventWithSegments("buybox_token", map);
    }

    @Override
    public void trackScan(String str, String str2, String str3, boolean z2) {
        HashMap map = new HashMap();
        map.put("content_type", str);
        map.put("id", str2);
        map.put("scan_mode", str3);
        map.put("scan_button", z2);
        recordEventWithSegments("scan", map);
    }

    @Override
    public void trackLanguageSelect(String str, String str2) {
        HashMap map = new HashMap();
        map.put("language", str);
        map.put("device_language", str2);
        recordEventWithSegments("language_select", map);
    }

    @Override
    public void trackStoreToken(String str, String str2) {
        HashMap map = new HashMap();
        map.put("result", str);
        map.put("location_id", str2);
        // The event key is not the method name. Reports must look for the literal key given here.
        recordEventWithSegments("wuerth24_token", map);
    }

    @Override
    public void trackRemoveFromWishlist(String str, String str2, String str3, String str4) {
        HashMap map = new HashMap();
        map.put("name", str2);
        map.put("variant", str3);
        map.put("source", str4);
        if (str != null) {
            map.put("id", str);
        }
        recordEventWithSegments("remove_from_wishlist", map);
    }

    @Override
    public void trackOpenTokenScan(String str, String str2, String str3) {
        HashMap map = new HashMap();
        map.put("plant", str);
        map.put("topic", str2);
        // The key is upper-case "ENDPOINT", unlike every other segment key in this tracker.
        // Queries must match that case exactly.
        map.put("ENDPOINT", str3);
        recordEventWithSegments("open_token_scan", map);
    }

    @Override
    public void trackCustomEvent(String category, String action, String label) {
        HashMap map = new HashMap();
        map.put("category", category);
        map.put("label", label);
        recordEventWithSegments(action, map);
    }
}
