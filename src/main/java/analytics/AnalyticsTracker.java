/*
 * Declares the app's analytics operations as abstract methods left to the implementing class. Its
 * default methods carry the CountlyInitializer and CountlyTracker calls over to those operations.
 * Each default builds at most a small segment map and forwards the call at once, so the interface
 * holds no state of its own. The implementing class therefore decides what each forwarded call
 * records.
 */
package analytics;

import gc.CountlyTracker;
import java.util.HashMap;
import platform.CountlyInitializer;

import com.torlera.core.models.presenters.Location;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;
import java.util.List;
import java.util.Map;

/**
 * The events, views, consent and push setup sent to Countly (CountlyEventTracker).
 */
public interface AnalyticsTracker extends CountlyInitializer, CountlyTracker {

    /**
     * Abstract operations; the parameter names say nothing about their meaning, so callers must
     * keep each declared argument order.
     */
    void trackDeleteSubscriptionPosition(String str, String str2, String str3);
    void trackRemoveAllFromCart();
    void trackLastOrderDetailsClicked(String str, String str2, String str3, int i2);
    void trackViewItem(String str, String str2, String str3);
    void trackAddToWishlist(String str, String str2, String str3, String str4);
    void trackRegisterBranchGeofence(String str, String str2);
    void trackMembershipCanceled();
    void trackFendeMexTransferOrderFailed(String str, String str2);
    void trackOrderTracking();
    void trackFendeMexEnterBarcode(String str);
    void trackSignUp(String str);
    void trackContact(String str, String str2, String str3, String str4);
    void trackAddQuotationToCart(String str, String str2, String str3);
    void setUserProperty(String str, String str2);
    void trackApprovalDecision(String str);
    void trackFilterOrderHistory(String str, String str2);
    void trackFilterModelProductList(String str, String str2, String str3, int i2);
    void trackDeclineShippingAddressMigration();
    void trackFinderImageDelete(int i2, String str);
    void trackAddCoupon(String str, String str2, String str3);
    void trackViewItemList(List list, String str);
    void trackProductFilterSelect(String str, String str2, String str3, boolean z2);
    void trackFilterSearchResults(String str, String str2, int i2);
    void trackAddToWallet(String str);
    void trackFendeMexOrderNumberSet(boolean z2);
    void trackDisplayScalePrice(String str, String str2);
    void trackAddEncore(String str, String str2);
    void trackRemoveCoupon(String str, String str2);
    void trackSelectContent(String str);
    void trackOpenExternalPayment(String str);
    void trackStartShippingAddressMigration();
    void trackCategorySort(String str, String str2, String str3);
    void trackBeginCheckout(GetShoppingCartResponse getShoppingCartResponse);
    void trackFastEntry(String str, String str2, String str3);
    void trackRemoveFromCart(CartDisplayItem.CartItem cartItem, int i2);
    void trackLoyaltyProgramRegistration();
    void trackLoyaltyProgramOpenPointsShop();
    void trackFilterQuotations(String str, String str2, String str3);
    void trackFendeMexManualProduct();
    void trackAddToCart(GetShoppingCartResponse.Item item, String str, String str2);
    void trackResetPassword(String str);
    void trackChangePaymentMethod(String str);
    void trackDeleteSubscription(String str, String str2);
    void trackSearch(String str, String str2, String str3, int i2);
    void trackUploadProfilePicture(String str);
    void trackFinderImageSelect(String str, String str2);
    /**
     * Target of setEnabled below, so switching analytics on or off is the same call as giving or
     * withdrawing consent.
     */
    void setAnalyticsConsent(boolean z2);
    void trackDeleteOrderTemplateDetailItem(String str, String str2);
    void trackMembershipBooked();
    void trackViewMedia(String str, String str2, String str3);
    void trackFendeMexAddToCart(FendeMexArticle fendeMexArticle, String str);
    /**
     * Target of trackOrderCompleted, which fills the five strings positionally in this order:
     * currency, accountId, userId, city, country.
     */
    void trackPurchase(GetShoppingCartResponse getShoppingCartResponse, String str, String str2, String str3, String str4, String str5);
    void trackDeleteProfilePicture();
    void trackShare(String str, String str2);
    void trackUnlockInvoices(String str, String str2);
    void trackResetFilter();
    /**
     * Target of setUserId; the user id given there becomes the device id.
     */
    void changeDeviceId(String str);
    void trackProductFilterExpandToggle(String str, String str2, String str3, int i2, boolean z2);
    void trackFilterBranchList(String str, String str2, String str3, int i2);
    void setLocation(String str, String str2, Location location, String str3);
    void trackDeleteOrderTemplate(String str, String str2);
    void trackCatalogSelect(String str);
    void trackLogout();
    /**
     * Target of trackModelFilter: classId, attributes, productIds, action and category fill the
     * five strings in that order.
     */
    void trackProductNotSeparableByFilter(String str, String str2, String str3, String str4, String str5);
    void trackContactBranch(String str, String str2);
    /**
     * The view sink shared by recordView and trackScreen: the first argument names the view and
     * the raw Map carries its segments.
     */
    void trackView(String str, Map map);
    void trackCreateOrderTemplate(String str, String str2);
    void trackCopyProductNumber(String str);
    void trackQrCodeLogin();
    void trackDisplayAccessories();
    void trackReceiptPayment(String str, String str2);
    void trackShippingEdit();
    void trackAddFilter(String str, String str2);
    void trackDownloadReceipt(String str, String str2);
    void trackFinderUploadClick(String str, String str2);
    void trackFendeMexCostCenterSet(boolean z2, String str);
    void trackShippingCreate();
    void trackFendeMexAddCoupon(String str);
    void trackRemoveFilter(String str, String str2);
    void trackSavePrivacyAdjustments(Map map);
    void trackAdjustPrivacySettings();
    void trackSignUpFailure(boolean newCustomer);
    void trackReceiptDisplayFailed(String str, String str2);
    void trackDashboardClick(String str, String str2, String str3);
    void trackAddProductToSubscription(String str, int i2, String str2, String str3);
    void trackCompanySelection(String str, String str2);
    void trackFeatureAdvertised(String str);
    void trackEnableAllPrivacySettings();
    void trackFendeMexRemoveCoupon(String str, String str2);
    /**
     * Target of the one-argument track, so every feature passed there is reported as seen.
     */
    void trackFeatureSeen(String str);
    void trackFendeMexTransferOrder(TransferFendeMexOrderTrackingData transferFendeMexOrderTrackingData);
    void trackReceiptDisplay(String str, double d2, double d3, double d4);
    void trackViewBranch(String str, String str2);
    void trackFinderGeneralFeedback(String str);
    void trackLogin(String str, String str2);
    void trackChangeDeliveryMethod(String str);
    void trackFendeMexScan(String str, String str2);
    void trackBuyboxToken(String str, String str2);
    void trackScan(String str, String str2, String str3, boolean z2);
    void trackLanguageSelect(String str, String str2);
    void trackStoreToken(String str, String str2);
    void trackRemoveFromWishlist(String str, String str2, String str3, String str4);
    void trackOpenTokenScan(String str, String str2, String str3);

    // How AnalyticsDispatcher's calls reach Countly.

    @Override
    default void init(String appKey, String url) {
        // initialize comes from a supertype; the key and url pass through in the same order.
        initialize(appKey, url);
    }

    @Override
    default void setEnabled(boolean enabled) {
        setAnalyticsConsent(enabled);
    }

    /**
     * Countly knows the user by the device id.
     */
    @Override
    default void setUserId(String userId) {
        changeDeviceId(userId);
    }

    @Override
    default void recordView(String eventType, String breadcrumb) {
        // A fresh map on each call, so no segment from one view carries over into the next.
        Map<String, Object> segments = new HashMap<>();
        segments.put("type", eventType);
        // The breadcrumb becomes the view name and the event type becomes its single "type"
        // segment. For example, recordView("search", "home/search") gives trackView("home/search",
        // {type=search}).
        trackView(breadcrumb, segments);
    }

    @Override
    default void trackScreen(String screenName) {
        // A screen is a view with no segments; the new map keeps it from sharing one with
        // recordView.
        trackView(screenName, new HashMap<>());
    }

    @Override
    default void trackOrderCompleted(GetShoppingCartResponse cart, String currency, String accountId, String userId, String city, String country) {
        // Purely positional forwarding, so reordering the parameters of either method silently
        // swaps the values that are sent.
        trackPurchase(cart, currency, accountId, userId, city, country);
    }

    @Override
    default void trackSurveyResult(String result, String userId) {
        // trackCustomEvent comes from a supertype. Every survey result goes out under the fixed
        // name "survey", followed by the result and the user id.
        trackCustomEvent("survey", result, userId);
    }

    @Override
    default void trackModelFilter(String classId, String attributes, String productIds, String action, String category) {
        // Same five values in the same order; only the method name changes.
        trackProductNotSeparableByFilter(classId, attributes, productIds, action, category);
    }

    @Override
    default void track(String feature) {
        // A feature tracked through the supertype's track is recorded with trackFeatureSeen, not
        // trackFeatureAdvertised.
        trackFeatureSeen(feature);
    }
}
