/*
 * Declares one abstract call, trackCustomEvent, and routes every other event through it by
 * default, so a tracker that implements only that call still receives each event. Events with
 * values pass them to the private label helper, which joins them into one bracketed string. Events
 * without values send an empty label. A static listener set, shared by every implementation and
 * caller, holds the consent listeners added with register and removed with unregister. Any default
 * can be overridden to report an event natively.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Feature flags and consent state that screens read, and feature use they report. Listeners registered
 * here hear of changes of the tracking consent. The analytics trackers (Firebase, Matomo, Facebook, Countly)
 * are AnalyticsTrackers too: AnalyticsDispatcher hands each of them the events below. An event a tracker has
 * no call of its own for goes on as a custom event: category "app", the event's name as action, its values
 * as the label. A tracker keeps no feature list and no consent state of its own.
 */
public interface AnalyticsTracker {

    /**
     * Told when the user's tracking consent changed.
     */
    interface AttStatusListener {
        /**
         * Receives the new status as a string; nothing in this interface calls it, and the set
         * below only stores listeners.
         */
        void onConsentUpdated(String status);
    }

    /**
     * As an interface field this set is public, static and final, so there is one set for the
     * whole app. LinkedHashSet keeps insertion order, so walking it reaches listeners in the order
     * they registered. Adding a listener that is already present changes nothing, and membership
     * follows each listener's equals and hashCode.
     */
    Set<AttStatusListener> LISTENERS = new LinkedHashSet<>();

    /**
     * Adding the same listener twice keeps a single entry, so one unregister removes it.
     */
    static void register(AttStatusListener listener) {
        LISTENERS.add(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    static void unregister(AttStatusListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Returns null unless an implementation overrides it, so callers must allow for null.
     */
    default Object getState() {
        return null;
    }

    /**
     * Returns false for every feature unless overridden, so by default no feature counts as new.
     */
    default boolean isNewFeature(String feature) {
        return false;
    }

    /**
     * The feature was used.
     */
    default void track(String feature) {
        // Unlike the other defaults, this one sends category "feature" and action "seen". The
        // feature name itself is the label, not a bracketed list, so a null feature passes through
        // as null.
        trackCustomEvent("feature", "seen", feature);
    }

    /**
     * The one method each implementation must supply; every default below ends here. Except for
     * track, the defaults never pass a null label: events without values send "" and the others a
     * bracketed string.
     */
    void trackCustomEvent(String category, String action, String label);

    default void trackOrderHistoryOpened() {
        // The action is the method's own name, so renaming a method changes what the reports show
        // unless this string stays the same. An empty label is sent, not "[]".
        trackCustomEvent("app", "trackOrderHistoryOpened", "");
    }

    default void setClientId(String clientId) {
        // A single value is still wrapped: a client id c1 arrives as "[c1]", and a null id as
        // "[null]".
        trackCustomEvent("app", "setClientId", label(clientId));
    }

    default void setPushToken(String token) {
        trackCustomEvent("app", "setPushToken", label(token));
    }

    default void setCustomDimensions(Map mapping) {
        // The map counts as one element and its own toString forms the text, so a map of a to 1
        // gives "[{a=1}]".
        trackCustomEvent("app", "setCustomDimensions", label(mapping));
    }

    default void trackQuantitySelection(String category, String size, int quantity) {
        // Primitives are boxed before rendering, so ("Gloves", "L", 3) gives "[Gloves, L, 3]".
        trackCustomEvent("app", "trackQuantitySelection", label(category, size, quantity));
    }

    default void trackProductQuantity(String productId, String productName, String value, int quantity) {
        trackCustomEvent("app", "trackProductQuantity", label(productId, productName, value, quantity));
    }

    default void trackSearchValue(String search, String value) {
        trackCustomEvent("app", "trackSearchValue", label(search, value));
    }

    default void trackCategories(List categories, String categoriesName) {
        // The list is rendered through its toString, so ([Tools, Saws], "Home") gives "[[Tools,
        // Saws], Home]".
        trackCustomEvent("app", "trackCategories", label(categories, categoriesName));
    }

    default void trackOrderPlaced(String orderNumber) {
        trackCustomEvent("app", "trackOrderPlaced", label(orderNumber));
    }

    default void trackValueWithLabel(String value, String label) {
        // The parameter named label does not hide the label helper. Java looks up method names
        // apart from variable names, so label(value, label) still calls the helper, with the
        // parameter as its second value.
        trackCustomEvent("app", "trackValueWithLabel", label(value, label));
    }

    default void trackUrlOpened(String url) {
        trackCustomEvent("app", "trackUrlOpened", label(url));
    }

    default void trackCategoryClickLabel(String category, String label) {
        trackCustomEvent("app", "trackCategoryClickLabel", label(category, label));
    }

    default void trackLocationSearch(String screenName, double origin_lat, double origin_lng, double range) {
        // Doubles print with Double.toString, so ("Map", 48.1, 11.5, 25.0) gives "[Map, 48.1,
        // 11.5, 25.0]"; a range of 25 shows as 25.0.
        trackCustomEvent("app", "trackLocationSearch", label(screenName, origin_lat, origin_lng, range));
    }

    default void trackSearch(String searchTerm, String key, String results, String screenName) {
        trackCustomEvent("app", "trackSearch", label(searchTerm, key, results, screenName));
    }

    default void trackProductEvent(String productId, String category, String action, String label) {
        trackCustomEvent("app", "trackProductEvent", label(productId, category, action, label));
    }

    default void trackItemSelected(String itemId, String name) {
        trackCustomEvent("app", "trackItemSelected", label(itemId, name));
    }

    default void trackProductImpression(String productId, String productName, String screenName) {
        trackCustomEvent("app", "trackProductImpression", label(productId, productName, screenName));
    }

    default void trackProductDetails(String productId, String productName, String screenName) {
        trackCustomEvent("app", "trackProductDetails", label(productId, productName, screenName));
    }

    default void trackCategoryClick(String categories, String screenName, String type, int position) {
        // position is boxed and comes last, giving for example "[Tools, Home, banner, 2]".
        trackCustomEvent("app", "trackCategoryClick", label(categories, screenName, type, position));
    }

    default void trackStatusChange(String category, String titleAttribute, String statusAttribute) {
        trackCustomEvent("app", "trackStatusChange", label(category, titleAttribute, statusAttribute));
    }

    default void trackMapOpened() {
        trackCustomEvent("app", "trackMapOpened", "");
    }

    default void trackBannerClick(String view, String link, String altText, String title) {
        trackCustomEvent("app", "trackBannerClick", label(view, link, altText, title));
    }

    default void trackCategoryEventLabel(String category, String label) {
        trackCustomEvent("app", "trackCategoryEventLabel", label(category, label));
    }

    default void trackValueEvent(String value, String label) {
        trackCustomEvent("app", "trackValueEvent", label(value, label));
    }

    default void trackCategoryOpened(String category) {
        trackCustomEvent("app", "trackCategoryOpened", label(category));
    }

    default void trackPrint(boolean shouldPrintEntries, String screenName) {
        // Booleans render as true or false, so (true, "Cart") gives "[true, Cart]".
        trackCustomEvent("app", "trackPrint", label(shouldPrintEntries, screenName));
    }

    default void trackNumberEntered(String number) {
        trackCustomEvent("app", "trackNumberEntered", label(number));
    }

    default void trackViewOpened(String view) {
        trackCustomEvent("app", "trackViewOpened", label(view));
    }

    default void trackContent(String screenName, String content) {
        trackCustomEvent("app", "trackContent", label(screenName, content));
    }

    default void trackProductView(String msiNumber, String screenName, String productName) {
        trackCustomEvent("app", "trackProductView", label(msiNumber, screenName, productName));
    }

    default void trackScanStarted() {
        trackCustomEvent("app", "trackScanStarted", "");
    }

    default void trackOnboardingShown() {
        trackCustomEvent("app", "trackOnboardingShown", "");
    }

    default void trackScreen(String screenName) {
        // Without an override, every screen shares the one action trackScreen and differs only in
        // its label, such as "[LoyaltyScore]".
        trackCustomEvent("app", "trackScreen", label(screenName));
    }

    default void trackCountryItem(String category, String country, String itemName) {
        trackCustomEvent("app", "trackCountryItem", label(category, country, itemName));
    }

    default void trackCategoryLabel(String category, String label) {
        trackCustomEvent("app", "trackCategoryLabel", label(category, label));
    }

    default void trackAttributeUsage(boolean trackAttributeUsage) {
        trackCustomEvent("app", "trackAttributeUsage", label(trackAttributeUsage));
    }

    default void trackScreenEvent(String screenName, String eventCategory) {
        trackCustomEvent("app", "trackScreenEvent", label(screenName, eventCategory));
    }

    default void trackCartOpened() {
        trackCustomEvent("app", "trackCartOpened", "");
    }

    default void trackStoreLanguage(String language, String storeId) {
        trackCustomEvent("app", "trackStoreLanguage", label(language, storeId));
    }

    default void trackAppPool(String appPool, String products) {
        trackCustomEvent("app", "trackAppPool", label(appPool, products));
    }

    default void trackLogout() {
        trackCustomEvent("app", "trackLogout", "");
    }

    default void trackScannerOpened() {
        trackCustomEvent("app", "trackScannerOpened", "");
    }

    default void trackCampaignClick(String category, int position, String campaignId, String campaignName) {
        trackCustomEvent("app", "trackCampaignClick", label(category, position, campaignId, campaignName));
    }

    default void trackSettingsOpened() {
        trackCustomEvent("app", "trackSettingsOpened", "");
    }

    default void trackAction(String action, String category) {
        trackCustomEvent("app", "trackAction", label(action, category));
    }

    default void trackConnection(String requestType, String guidType, String host, int port, boolean ssl) {
        // Three value types appear in one label: ("GET", "g", "host", 443, true) gives "[GET, g,
        // host, 443, true]".
        trackCustomEvent("app", "trackConnection", label(requestType, guidType, host, port, ssl));
    }

    default void trackCategorySelected(String category) {
        trackCustomEvent("app", "trackCategorySelected", label(category));
    }

    default void trackAddToCart(GetShoppingCartResponse.Item cartItem, String category, String screenName) {
        // The cart item's own toString forms its part of the label, and a null item shows as null,
        // as in "[null, Tools, Cart]".
        trackCustomEvent("app", "trackAddToCart", label(cartItem, category, screenName));
    }

    default void trackItemCount(int count, String view) {
        // The count comes first, so (3, "Cart") gives "[3, Cart]".
        trackCustomEvent("app", "trackItemCount", label(count, view));
    }

    default void trackLogin() {
        trackCustomEvent("app", "trackLogin", "");
    }

    default void trackFendeMexArticle(FendeMexArticle article, String category) {
        trackCustomEvent("app", "trackFendeMexArticle", label(article, category));
    }

    default void trackValue(String value) {
        trackCustomEvent("app", "trackValue", label(value));
    }

    default void trackRegistrationStarted() {
        trackCustomEvent("app", "trackRegistrationStarted", "");
    }

    default void trackCategoryAction(String category, String event) {
        trackCustomEvent("app", "trackCategoryAction", label(category, event));
    }

    default void trackLabelAttribute(String category, String labelAttribute) {
        trackCustomEvent("app", "trackLabelAttribute", label(category, labelAttribute));
    }

    default void trackViewClosed(String view) {
        trackCustomEvent("app", "trackViewClosed", label(view));
    }

    default void trackSearchResults(String key, String searchTerm, String count) {
        trackCustomEvent("app", "trackSearchResults", label(key, searchTerm, count));
    }

    default void trackCategoryRoot(String category, String root) {
        trackCustomEvent("app", "trackCategoryRoot", label(category, root));
    }

    default void trackProductKey(String key, String productId, String productName) {
        trackCustomEvent("app", "trackProductKey", label(key, productId, productName));
    }

    default void trackCategoryView(String category, String screenName) {
        trackCustomEvent("app", "trackCategoryView", label(category, screenName));
    }

    default void trackAppOpened() {
        trackCustomEvent("app", "trackAppOpened", "");
    }

    default void trackPromotionClick(String campaignId, String name, String creative, int position) {
        trackCustomEvent("app", "trackPromotionClick", label(campaignId, name, creative, position));
    }

    default void trackCartUpdated(GetShoppingCartResponse cart) {
        // The label holds whatever the response's toString prints, in brackets; a null cart gives
        // "[null]".
        trackCustomEvent("app", "trackCartUpdated", label(cart));
    }

    default void trackStatus(String screenName, String statusAttribute) {
        trackCustomEvent("app", "trackStatus", label(screenName, statusAttribute));
    }

    default void trackLabeledValue(String value, String label) {
        trackCustomEvent("app", "trackLabeledValue", label(value, label));
    }

    default void trackProductShared(String productId, String productName) {
        trackCustomEvent("app", "trackProductShared", label(productId, productName));
    }

    default void trackAttributeAction(String action, String attribute) {
        trackCustomEvent("app", "trackAttributeAction", label(action, attribute));
    }

    default void trackLoginResult(boolean wasSuccessful) {
        // The outcome reaches the label only as "[true]" or "[false]".
        trackCustomEvent("app", "trackLoginResult", label(wasSuccessful));
    }

    default void trackCartQuantityChange(CartDisplayItem.CartItem cartItem, int quantityChange) {
        trackCustomEvent("app", "trackCartQuantityChange", label(cartItem, quantityChange));
    }

    default void trackProductInquiry(String subject, String productId) {
        trackCustomEvent("app", "trackProductInquiry", label(subject, productId));
    }

    default void trackContactOpened() {
        trackCustomEvent("app", "trackContactOpened", "");
    }

    default void trackSearchResultClick(String screenName, String searchTerm, String category, int type) {
        // type is an int and is rendered as a number, so (Search, drill, Tools, 1) gives "[Search,
        // drill, Tools, 1]".
        trackCustomEvent("app", "trackSearchResultClick", label(screenName, searchTerm, category, type));
    }

    default void trackLabeledEvent(String event, String category, String label) {
        trackCustomEvent("app", "trackLabeledEvent", label(event, category, label));
    }

    default void trackUserAction(String action) {
        trackCustomEvent("app", "trackUserAction", label(action));
    }

    default void trackCategoryShown(String category) {
        trackCustomEvent("app", "trackCategoryShown", label(category));
    }

    default void trackCheckoutStarted() {
        trackCustomEvent("app", "trackCheckoutStarted", "");
    }

    default void trackValueLabel(String value, String label) {
        trackCustomEvent("app", "trackValueLabel", label(value, label));
    }

    default void trackLinkOpened(String category, String label, String value, boolean withinApp) {
        // The boolean comes last, so withinApp false ends the label with ", false]".
        trackCustomEvent("app", "trackLinkOpened", label(category, label, value, withinApp));
    }

    default void trackLinkClick(String url) {
        trackCustomEvent("app", "trackLinkClick", label(url));
    }

    default void trackSubPage(String entity, String subPage) {
        trackCustomEvent("app", "trackSubPage", label(entity, subPage));
    }

    default void trackProductOnScreen(String screen, String productName) {
        trackCustomEvent("app", "trackProductOnScreen", label(screen, productName));
    }

    default void trackBarcodeAction(String action) {
        trackCustomEvent("app", "trackBarcodeAction", label(action));
    }

    default void trackFilterApplied(String name, String value) {
        trackCustomEvent("app", "trackFilterApplied", label(name, value));
    }

    default void trackFavoritesOpened() {
        trackCustomEvent("app", "trackFavoritesOpened", "");
    }

    default void trackHelpOpened() {
        trackCustomEvent("app", "trackHelpOpened", "");
    }

    default void trackFeedback(String subject, String message) {
        trackCustomEvent("app", "trackFeedback", label(subject, message));
    }

    default void trackPromoCode(String code) {
        trackCustomEvent("app", "trackPromoCode", label(code));
    }

    default void trackSelection(String category, String value) {
        trackCustomEvent("app", "trackSelection", label(category, value));
    }

    default void trackImprintOpened() {
        trackCustomEvent("app", "trackImprintOpened", "");
    }

    default void trackPrivacyOpened() {
        trackCustomEvent("app", "trackPrivacyOpened", "");
    }

    default void trackOption(String category, String option) {
        trackCustomEvent("app", "trackOption", label(category, option));
    }

    default void trackAccountOpened() {
        trackCustomEvent("app", "trackAccountOpened", "");
    }

    default void trackNavigation(String screenName, String target, String source) {
        trackCustomEvent("app", "trackNavigation", label(screenName, target, source));
    }

    default void trackFendeMexOrder(TransferFendeMexOrderTrackingData data) {
        // The tracking data shows up only through its toString, so an implementation that needs
        // its fields must override this method.
        trackCustomEvent("app", "trackFendeMexOrder", label(data));
    }

    default void trackToggle(String category, String label, String value, boolean enabled) {
        // Three strings and then the switch state, as in "[Settings, push, on, true]".
        trackCustomEvent("app", "trackToggle", label(category, label, value, enabled));
    }

    private static String label(Object... values) {
        // Arrays.deepToString brackets and comma-separates the values, prints null elements as
        // null and expands nested arrays, so ("a", null, new int[]{1, 2}) gives "[a, null, [1,
        // 2]]". Being a private interface method, it is visible only to the defaults here and not
        // to implementations.
        return Arrays.deepToString(values);
    }
}
