/*
 * Declares the analytics calls that implementations route to their trackers, plus many varargs
 * defaults. Most defaults turn their arguments into a text label with label and pass it to
 * trackCustomEvent under a fixed category and a literal action. init, start, refreshState and
 * updateTrackingState instead call initTrackers or applyPrivacySettings. fetchCart and loadSession
 * forward their flag to getSessionService. Seven defaults share a name with an abstract method,
 * and ordinary Java overload resolution uses the argument types to decide which of the two runs.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;

import io.reactivex.rxjava3.core.Observable;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics: screens, events, products, carts and purchases, handed to every tracker
 * (AnalyticsDispatcher). The events the screens send under their own names (the default methods) go on as
 * custom events: category "app", the event's name as action, its values as the label.
 */
public interface TrackingService {

    /**
     * One step applied to each tracker in turn.
     */
    interface TrackerAction {
        /**
         * TrackerAction has exactly one abstract method, so a lambda or a method reference can
         * supply it.
         */
        void apply(AnalyticsTracker tracker);
    }

    /**
     * Besides direct calls, refreshState, start and updateTrackingState reach this method, and
     * each of them ignores its own arguments.
     */
    void applyPrivacySettings();
    /**
     * fetchCart and loadSession return this method's result for the same flag.
     */
    Observable getSessionService(boolean shouldRefresh);
    void trackOrderHistoryOpened();
    void updateMatomoConsent();
    void updateUserId();
    void setClientId(String clientId);
    void setPushToken(String token);
    void setCustomDimensions(Map mapping);
    void trackQuantitySelection(String category, String size, int quantity);
    void trackProductQuantity(String productId, String productName, String value, int quantity);
    void trackSearchValue(String search, String value);
    void trackCategories(List categories, String categoriesName);
    void trackOrderPlaced(String orderNumber);
    void trackValueWithLabel(String value, String label);
    void trackUrlOpened(String url);
    void trackCategoryClickLabel(String category, String label);
    void trackLocationSearch(String screenName, double origin_lat, double origin_lng, double range);
    void trackSearch(String searchTerm, String key, String results, String screenName);
    void trackProductEvent(String productId, String category, String action, String label);
    void trackItemSelected(String itemId, String name);
    void trackProductImpression(String productId, String productName, String screenName);
    void trackProductDetails(String productId, String productName, String screenName);
    void trackCategoryClick(String categories, String screenName, String type, int position);
    void trackStatusChange(String category, String titleAttribute, String statusAttribute);
    void trackMapOpened();
    void trackBannerClick(String view, String link, String altText, String title);
    void trackCategoryEventLabel(String category, String label);
    void trackValueEvent(String value, String label);
    void trackCategoryOpened(String category);
    void trackPrint(boolean shouldPrintEntries, String screenName);
    void trackNumberEntered(String number);
    void trackViewOpened(String view);
    void trackContent(String screenName, String content);
    void trackProductView(String msiNumber, String screenName, String productName);
    void trackScanStarted();
    void trackOnboardingShown();
    void trackScreen(String screenName);
    void trackCountryItem(String category, String country, String itemName);
    void trackCategoryLabel(String category, String label);
    void trackCartContents(GetShoppingCartResponse cart);
    void trackAttributeUsage(boolean trackAttributeUsage);
    /**
     * payment is a primitive double while shipment is a boxed Double, so only shipment can be
     * passed as null.
     */
    void trackPurchase(GetShoppingCartResponse cart, String transactionId, String currency, String accountId, String userId, String city, String country, double payment, Double shipment, String coupon, String remarketingCoupon);
    void trackScreenEvent(String screenName, String eventCategory);
    void trackCartOpened();
    void trackScreenPath(String... args);
    void trackStoreLanguage(String language, String storeId);
    void trackAppPool(String appPool, String products);
    void trackLogout();
    void trackScannerOpened();
    void trackCampaignClick(String category, int position, String campaignId, String campaignName);
    void trackSettingsOpened();
    void trackAction(String action, String category);
    void trackConnection(String requestType, String guidType, String host, int port, boolean ssl);
    void trackCategorySelected(String category);
    void trackSurvey(int surveyId, String completionResult, String userId);
    void trackAddToCart(GetShoppingCartResponse.Item cartItem, String category, String screenName);
    void trackItemCount(int count, String view);
    void trackLogin();
    void trackFendeMexArticle(FendeMexArticle article, String category);
    void trackValue(String value);
    void trackRegistrationStarted();
    void trackCategoryAction(String category, String event);
    void trackLabelAttribute(String category, String labelAttribute);
    void trackViewClosed(String view);
    void trackSearchResults(String key, String searchTerm, String count);
    void trackCategoryRoot(String category, String root);
    void trackDeepLinkUri(URI uri);
    void trackProductKey(String key, String productId, String productName);
    void trackCategoryView(String category, String screenName);
    void trackAppOpened();
    void trackPromotionClick(String campaignId, String name, String creative, int position);
    void trackCartUpdated(GetShoppingCartResponse cart);
    void trackStatus(String screenName, String statusAttribute);
    void trackLabeledValue(String value, String label);
    void trackProductShared(String productId, String productName);
    void trackAttributeAction(String action, String attribute);
    void trackLoginResult(boolean wasSuccessful);
    void trackCartQuantityChange(CartDisplayItem.CartItem cartItem, int quantityChange);
    void trackProductInquiry(String subject, String productId);
    void trackContactOpened();
    void trackSearchResultClick(String screenName, String searchTerm, String category, int type);
    void trackLabeledEvent(String event, String category, String label);
    void trackUserAction(String action);
    void trackCategoryShown(String category);
    void trackCheckoutStarted();
    void trackValueLabel(String value, String label);
    void setSessionCount(int duration);
    void trackLinkOpened(String category, String label, String value, boolean withinApp);
    void trackModelFilter(String classId, List productAttributeCollections, String category);
    void trackLinkClick(String url);
    void trackSubPage(String entity, String subPage);
    void trackProductOnScreen(String screen, String productName);
    /**
     * init calls this and ignores its own arguments.
     */
    void initTrackers();
    void trackBarcodeAction(String action);
    /**
     * Every varargs default except init, refreshState, start and updateTrackingState ends in this
     * call. A change here therefore alters all of those custom events at once.
     */
    void trackCustomEvent(String category, String action, String label);
    void trackFilterApplied(String name, String value);
    void trackFavoritesOpened();
    void trackHelpOpened();
    void trackFeedback(String subject, String message);
    void resetAnalyticsData();
    void trackPromoCode(String code);
    void trackSelection(String category, String value);
    void trackImprintOpened();
    void trackPrivacyOpened();
    void trackOption(String category, String option);
    void trackAccountOpened();
    void trackNavigation(String screenName, String target, String source);
    void trackFendeMexOrder(TransferFendeMexOrderTrackingData data);
    void trackToggle(String category, String label, String value, boolean enabled);

    default void O0(Object... values) {
        // Example: O0("x", 2) sends category "app", action "O0" and the label "[x, 2]".
        trackCustomEvent("app", "O0", label(values));
    }

    default void b(Object... values) {
        // With no arguments the values array is empty, so the label is "[]" and never an empty
        // string.
        trackCustomEvent("app", "b", label(values));
    }

    default Observable fetchCart(boolean shouldRefresh) {
        // Nothing is added on top of getSessionService: fetchCart(true) returns exactly what
        // getSessionService(true) returns.
        return getSessionService(shouldRefresh);
    }

    default void g(Object... values) {
        // Nested arrays are expanded: g(new int[]{1, 2}, "a") gives the label "[[1, 2], a]".
        trackCustomEvent("app", "g", label(values));
    }

    /**
     * The tab host's start (AppStartPresenter): the trackers are set up from the company config, so the
     * Facebook tracker has the currency its purchase events need.
     */
    default void init(Object... values) {
        // The arguments are never read, and every call runs initTrackers again.
        initTrackers();
    }

    default void j0(Object... values) {
        // Nulls are kept as text: j0(null, "a") gives "[null, a]". j0((Object[]) null) passes no
        // array at all, and for that Arrays.deepToString returns "null".
        trackCustomEvent("app", "j0", label(values));
    }

    default void k0(Object... values) {
        trackCustomEvent("app", "k0", label(values));
    }

    default Observable loadSession(boolean shouldRefresh) {
        // Returns the same result as fetchCart for the same flag; both forward to
        // getSessionService.
        return getSessionService(shouldRefresh);
    }

    default void onPrivacySettingsOpened(Object... values) {
        // This default and onPrivacySettingsSaved only send an event and do not call
        // applyPrivacySettings. That method runs through refreshState, start or
        // updateTrackingState.
        trackCustomEvent("app", "onPrivacySettingsOpened", label(values));
    }

    default void onPrivacySettingsSaved(Object... values) {
        trackCustomEvent("app", "onPrivacySettingsSaved", label(values));
    }

    /**
     * The privacy choices changed: the trackers follow them.
     */
    default void refreshState(Object... values) {
        applyPrivacySettings();
    }

    default void setProperty(Object... values) {
        trackCustomEvent("app", "setProperty", label(values));
    }

    /**
     * The tab host's start, after init: the trackers follow the stored privacy choices (all off before a choice).
     */
    default void start(Object... values) {
        applyPrivacySettings();
    }

    default void trackAccessories(Object... values) {
        trackCustomEvent("app", "trackAccessories", label(values));
    }

    default void trackAccessoriesShown(Object... values) {
        // trackAccessoriesShown, trackAccessoryShown and trackAccessoryDisplay each send their own
        // action string, so they are counted as separate events.
        trackCustomEvent("app", "trackAccessoriesShown", label(values));
    }

    default void trackAccessoryDisplay(Object... values) {
        trackCustomEvent("app", "trackAccessoryDisplay", label(values));
    }

    default void trackAccessoryRecommendations(Object... values) {
        trackCustomEvent("app", "trackAccessoryRecommendations", label(values));
    }

    default void trackAccessoryShown(Object... values) {
        trackCustomEvent("app", "trackAccessoryShown", label(values));
    }

    /**
     * A call with exactly two String arguments binds to the abstract trackAction(String, String)
     * instead. trackAction("a") and trackAction("a", 3) fall through to this default and send the
     * labels "[a]" and "[a, 3]".
     */
    default void trackAction(Object... values) {
        trackCustomEvent("app", "trackAction", label(values));
    }

    default void trackAddProduct(Object... values) {
        trackCustomEvent("app", "trackAddProduct", label(values));
    }

    /**
     * An Item followed by two Strings reaches the abstract trackAddToCart. Any other argument list
     * lands here, and the item then appears in the label through its toString.
     */
    default void trackAddToCart(Object... values) {
        trackCustomEvent("app", "trackAddToCart", label(values));
    }

    default void trackAmounts(Object... values) {
        trackCustomEvent("app", "trackAmounts", label(values));
    }

    default void trackCartCleared(Object... values) {
        trackCustomEvent("app", "trackCartCleared", label(values));
    }

    default void trackCheckout(Object... values) {
        trackCustomEvent("app", "trackCheckout", label(values));
    }

    default void trackCheckoutStep(Object... values) {
        trackCustomEvent("app", "trackCheckoutStep", label(values));
    }

    default void trackClick(Object... values) {
        trackCustomEvent("app", "trackClick", label(values));
    }

    default void trackClose(Object... values) {
        trackCustomEvent("app", "trackClose", label(values));
    }

    default void trackContactClick(Object... values) {
        trackCustomEvent("app", "trackContactClick", label(values));
    }

    default void trackContractBooked(Object... values) {
        trackCustomEvent("app", "trackContractBooked", label(values));
    }

    default void trackContractCancelled(Object... values) {
        trackCustomEvent("app", "trackContractCancelled", label(values));
    }

    default void trackCopy(Object... values) {
        trackCustomEvent("app", "trackCopy", label(values));
    }

    default void trackCostCenter(Object... values) {
        trackCustomEvent("app", "trackCostCenter", label(values));
    }

    default void trackCoupon(Object... values) {
        trackCustomEvent("app", "trackCoupon", label(values));
    }

    default void trackCouponAdded(Object... values) {
        trackCustomEvent("app", "trackCouponAdded", label(values));
    }

    default void trackCouponRemoved(Object... values) {
        trackCustomEvent("app", "trackCouponRemoved", label(values));
    }

    default void trackCustomerCard(Object... values) {
        trackCustomEvent("app", "trackCustomerCard", label(values));
    }

    default void trackCustomerDimension(Object... values) {
        // Only a custom event is sent; this default does not call setCustomDimensions.
        trackCustomEvent("app", "trackCustomerDimension", label(values));
    }

    default void trackDeeplink(Object... values) {
        // This default does not call trackDeepLinkUri, so a URI passed here appears only as text
        // in the label.
        trackCustomEvent("app", "trackDeeplink", label(values));
    }

    default void trackDeliveryTracking(Object... values) {
        trackCustomEvent("app", "trackDeliveryTracking", label(values));
    }

    default void trackDeliveryType(Object... values) {
        trackCustomEvent("app", "trackDeliveryType", label(values));
    }

    default void trackEncoreRedeemed(Object... values) {
        trackCustomEvent("app", "trackEncoreRedeemed", label(values));
    }

    default void trackError(Object... values) {
        // A Throwable argument is written through its toString, without a stack trace:
        // trackError(new IOException("timeout")) gives "[java.io.IOException: timeout]".
        trackCustomEvent("app", "trackError", label(values));
    }

    default void trackEvent(Object... values) {
        trackCustomEvent("app", "trackEvent", label(values));
    }

    default void trackFastEntry(Object... values) {
        trackCustomEvent("app", "trackFastEntry", label(values));
    }

    default void trackFavoriteAdded(Object... values) {
        trackCustomEvent("app", "trackFavoriteAdded", label(values));
    }

    default void trackFavoriteRemoved(Object... values) {
        trackCustomEvent("app", "trackFavoriteRemoved", label(values));
    }

    default void trackFavoriteShown(Object... values) {
        trackCustomEvent("app", "trackFavoriteShown", label(values));
    }

    default void trackFeature(Object... values) {
        trackCustomEvent("app", "trackFeature", label(values));
    }

    default void trackFilter(Object... values) {
        // None of trackFilter, trackFilterAdded, trackFilterRemoved or trackFilterSelected calls
        // trackFilterApplied; each sends only its own custom event.
        trackCustomEvent("app", "trackFilter", label(values));
    }

    default void trackFilterAdded(Object... values) {
        trackCustomEvent("app", "trackFilterAdded", label(values));
    }

    default void trackFilterRemoved(Object... values) {
        trackCustomEvent("app", "trackFilterRemoved", label(values));
    }

    default void trackFilterSelected(Object... values) {
        trackCustomEvent("app", "trackFilterSelected", label(values));
    }

    default void trackItemChange(Object... values) {
        trackCustomEvent("app", "trackItemChange", label(values));
    }

    default void trackItemRemoved(Object... values) {
        trackCustomEvent("app", "trackItemRemoved", label(values));
    }

    default void trackLanguageChange(Object... values) {
        trackCustomEvent("app", "trackLanguageChange", label(values));
    }

    /**
     * trackLogin() with no arguments binds to the abstract trackLogin(), because the fixed-arity
     * method is chosen before varargs are considered. This default runs only when at least one
     * argument is given.
     */
    default void trackLogin(Object... values) {
        trackCustomEvent("app", "trackLogin", label(values));
    }

    default void trackLoginStarted(Object... values) {
        trackCustomEvent("app", "trackLoginStarted", label(values));
    }

    default void trackLoyaltyProgramRegistered(Object... values) {
        trackCustomEvent("app", "trackLoyaltyProgramRegistered", label(values));
    }

    default void trackManualEntry(Object... values) {
        trackCustomEvent("app", "trackManualEntry", label(values));
    }

    default void trackManualProductAdd(Object... values) {
        trackCustomEvent("app", "trackManualProductAdd", label(values));
    }

    default void trackMediaView(Object... values) {
        trackCustomEvent("app", "trackMediaView", label(values));
    }

    default void trackMigrationDeclined(Object... values) {
        trackCustomEvent("app", "trackMigrationDeclined", label(values));
    }

    default void trackMigrationStarted(Object... values) {
        trackCustomEvent("app", "trackMigrationStarted", label(values));
    }

    /**
     * Three String arguments select the abstract trackNavigation(screenName, target, source). Two
     * Strings, or any non-String value, land here.
     */
    default void trackNavigation(Object... values) {
        trackCustomEvent("app", "trackNavigation", label(values));
    }

    default void trackOpened(Object... values) {
        trackCustomEvent("app", "trackOpened", label(values));
    }

    default void trackOptionSelected(Object... values) {
        trackCustomEvent("app", "trackOptionSelected", label(values));
    }

    default void trackOrderHistorySearch(Object... values) {
        trackCustomEvent("app", "trackOrderHistorySearch", label(values));
    }

    default void trackOrderNumber(Object... values) {
        trackCustomEvent("app", "trackOrderNumber", label(values));
    }

    default void trackOrderTemplate(Object... values) {
        trackCustomEvent("app", "trackOrderTemplate", label(values));
    }

    default void trackOrderTemplateDeleted(Object... values) {
        trackCustomEvent("app", "trackOrderTemplateDeleted", label(values));
    }

    default void trackPage(Object... values) {
        trackCustomEvent("app", "trackPage", label(values));
    }

    default void trackPasswordReset(Object... values) {
        trackCustomEvent("app", "trackPasswordReset", label(values));
    }

    default void trackPaymentType(Object... values) {
        trackCustomEvent("app", "trackPaymentType", label(values));
    }

    default void trackPosition(Object... values) {
        trackCustomEvent("app", "trackPosition", label(values));
    }

    default void trackPrivacyAccepted(Object... values) {
        // trackPrivacyAccepted and trackPrivacyChanges only send events and do not call
        // applyPrivacySettings.
        trackCustomEvent("app", "trackPrivacyAccepted", label(values));
    }

    default void trackPrivacyChanges(Object... values) {
        trackCustomEvent("app", "trackPrivacyChanges", label(values));
    }

    default void trackProductOpen(Object... values) {
        // trackProductOpen and trackProductOpened send different action strings, so their counts
        // stay separate.
        trackCustomEvent("app", "trackProductOpen", label(values));
    }

    default void trackProductOpened(Object... values) {
        trackCustomEvent("app", "trackProductOpened", label(values));
    }

    default void trackProductSelect(Object... values) {
        trackCustomEvent("app", "trackProductSelect", label(values));
    }

    /**
     * Three String arguments go to the abstract trackProductView(msiNumber, screenName,
     * productName) instead of this event.
     */
    default void trackProductView(Object... values) {
        trackCustomEvent("app", "trackProductView", label(values));
    }

    default void trackProducts(Object... values) {
        trackCustomEvent("app", "trackProducts", label(values));
    }

    default void trackProductsNotSeparable(Object... values) {
        trackCustomEvent("app", "trackProductsNotSeparable", label(values));
    }

    default void trackProfilePictureRemoved(Object... values) {
        trackCustomEvent("app", "trackProfilePictureRemoved", label(values));
    }

    default void trackProfilePictureUploaded(Object... values) {
        trackCustomEvent("app", "trackProfilePictureUploaded", label(values));
    }

    default void trackQrCode(Object... values) {
        trackCustomEvent("app", "trackQrCode", label(values));
    }

    default void trackQuotationFilter(Object... values) {
        trackCustomEvent("app", "trackQuotationFilter", label(values));
    }

    default void trackReceiptDownload(Object... values) {
        trackCustomEvent("app", "trackReceiptDownload", label(values));
    }

    default void trackReceiptPayment(Object... values) {
        trackCustomEvent("app", "trackReceiptPayment", label(values));
    }

    default void trackRemoval(Object... values) {
        trackCustomEvent("app", "trackRemoval", label(values));
    }

    default void trackReset(Object... values) {
        trackCustomEvent("app", "trackReset", label(values));
    }

    default void trackScaledPrices(Object... values) {
        trackCustomEvent("app", "trackScaledPrices", label(values));
    }

    default void trackScan(Object... values) {
        // This default sends only its own event; it does not call trackScanStarted or
        // trackScannerOpened.
        trackCustomEvent("app", "trackScan", label(values));
    }

    /**
     * trackScreen("Home") with one String binds to the abstract trackScreen(String).
     * trackScreen("Home", "Tab"), or a single non-String argument, sends this custom event, for
     * example with the label "[Home, Tab]".
     */
    default void trackScreen(Object... values) {
        trackCustomEvent("app", "trackScreen", label(values));
    }

    default void trackScreenWithDetail(Object... values) {
        trackCustomEvent("app", "trackScreenWithDetail", label(values));
    }

    default void trackScreenWithToken(Object... values) {
        trackCustomEvent("app", "trackScreenWithToken", label(values));
    }

    default void trackSearchSuggestion(Object... values) {
        trackCustomEvent("app", "trackSearchSuggestion", label(values));
    }

    default void trackSectionScreen(Object... values) {
        trackCustomEvent("app", "trackSectionScreen", label(values));
    }

    default void trackSelectContent(Object... values) {
        trackCustomEvent("app", "trackSelectContent", label(values));
    }

    /**
     * Two String arguments select the abstract trackSelection(category, value); one or three
     * values send this event instead.
     */
    default void trackSelection(Object... values) {
        trackCustomEvent("app", "trackSelection", label(values));
    }

    default void trackSubscriptionDelete(Object... values) {
        trackCustomEvent("app", "trackSubscriptionDelete", label(values));
    }

    default void trackSubscriptionItemDelete(Object... values) {
        trackCustomEvent("app", "trackSubscriptionItemDelete", label(values));
    }

    default void trackTemplateCreation(Object... values) {
        trackCustomEvent("app", "trackTemplateCreation", label(values));
    }

    default void trackUnlockInvoices(Object... values) {
        trackCustomEvent("app", "trackUnlockInvoices", label(values));
    }

    default void trackUpload(Object... values) {
        trackCustomEvent("app", "trackUpload", label(values));
    }

    default void trackUploadOption(Object... values) {
        trackCustomEvent("app", "trackUploadOption", label(values));
    }

    default void trackView(Object... values) {
        trackCustomEvent("app", "trackView", label(values));
    }

    default void trackViewItem(Object... values) {
        trackCustomEvent("app", "trackViewItem", label(values));
    }

    default void updateTrackingState(Object... values) {
        // Like refreshState and start, this ignores its arguments and only calls
        // applyPrivacySettings.
        applyPrivacySettings();
    }

    default void v0(Object... values) {
        // Each action is a string literal and is not derived from the method name. Renaming a
        // default therefore keeps its reported action unless the literal is changed too.
        trackCustomEvent("app", "v0", label(values));
    }

    private static String label(Object[] values) {
        // Arrays.deepToString writes each value through toString, expands nested arrays and writes
        // null elements as "null". An array that contains itself is shown as "[...]" instead of
        // recursing.
        return Arrays.deepToString(values);
    }
}
