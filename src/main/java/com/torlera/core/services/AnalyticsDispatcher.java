/*
 * Fans app analytics events out to a fixed list of four trackers, and turns each tracking sink on
 * or off from string-keyed privacy toggles. Most track methods hand the same call to every listed
 * tracker through forEachTracker. A few (purchase, cart contents, screen path, survey, deep link,
 * model filter) pick their sinks and add filtering or rewriting first. applyPrivacySettings pushes
 * the toggle values to the sinks, refreshes piwik consent and user id, and starts a recommendation
 * session. initTrackers reads the company config once to initialise piwik, facebook and countly,
 * and starts a location stream. The only mutable state is lastTrackingKey, which trackScreenPath
 * uses to drop repeated screen paths.
 */
package com.torlera.core.services;

import common.AppScheme;
import cc.BreadcrumbFormatter;
import common.CartUtils;
import common.ConnectivityChecker;
import common.PresenterLifecycle;
import cc.SessionConfig;
import common.LabelBuilder;
import cc.UserIdAnonymizer;

import com.torlera.core.models.presenters.Location;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetModelFilterAttributesResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;

import io.reactivex.rxjava3.core.Observable;

import app.ui.ImageSourceDialog;
import support.StringListUtils;

import gc.AnalyticsEventSink;
import gc.CountlyTracker;
import gc.FacebookTracker;
import gc.NavigationHelper;
import gc.PerformanceTracker;
import gc.PiwikTracker;

import java.util.stream.Collectors;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements TrackingService. Each sink is injected through the constructor. Sinks outside the
 * trackers list receive only what this class sends them by name.
 */
public class AnalyticsDispatcher implements TrackingService {

    /**
     * Filled only in the constructor, with four entries. Crashlytics, performance, remarketing and
     * the adjust-named ListStatus are not in it, so fanned-out events never reach them.
     */
    private final List<AnalyticsTracker> trackers = new ArrayList<>();
    private final NavigationHelper firebaseTracker;
    private final PiwikTracker piwikTracker;
    private final FacebookTracker facebookTracker;
    private final CountlyTracker countlyTracker;
    private final RecommendationService recommendationService;
    private final AnalyticsEventSink crashlyticsTracker;
    private final PerformanceTracker performanceTracker;
    /**
     * Every enable decision in this class reads a key through this object at call time. Toggle
     * changes reach the sinks' setEnabled calls only when applyPrivacySettings runs again.
     */
    private final PrivacySettingsRepository featureToggles;
    private final ConfigService configProvider;
    private final ListStatus adjustTracker;
    private final LocationService locationService;
    private final AdjustService remarketingTracker;
    /**
     * Used only by initPiwikFromConfig, to read the connection settings passed to
     * remarketingTracker.start.
     */
    private final ConnectivityChecker sessionProvider;

    /**
     * Starts as null, so the first trackScreenPath call with non-null args is always sent. Only a
     * key equal to the one just before it is dropped.
     */
    private String lastTrackingKey;

    /**
     * Stores every collaborator and registers the four event trackers. No sink is enabled or
     * initialised here; that waits for applyPrivacySettings and initTrackers.
     */
    public AnalyticsDispatcher(NavigationHelper firebaseTracker,
                               PiwikTracker piwikTracker,
                               FacebookTracker facebookTracker,
                               CountlyTracker countlyTracker,
                               RecommendationService recommendationService,
                               AnalyticsEventSink crashlyticsTracker,
                               PerformanceTracker performanceTracker,
                               PrivacySettingsRepository featureToggles,
                               ConfigService configProvider,
                               ListStatus adjustTracker,
                               LocationService locationService,
                               AdjustService remarketingTracker,
                               ConnectivityChecker sessionProvider) {
        this.firebaseTracker = firebaseTracker;
        this.piwikTracker = piwikTracker;
        this.facebookTracker = facebookTracker;
        this.countlyTracker = countlyTracker;
        this.recommendationService = recommendationService;
        this.crashlyticsTracker = crashlyticsTracker;
        this.performanceTracker = performanceTracker;
        this.featureToggles = featureToggles;
        this.configProvider = configProvider;
        this.adjustTracker = adjustTracker;
        this.locationService = locationService;
        this.remarketingTracker = remarketingTracker;
        this.sessionProvider = sessionProvider;

        // The add order is the fan-out order: facebook, then firebase, piwik and countly. If one
        // tracker throws, the later ones miss that event.
        trackers.add(facebookTracker);
        trackers.add(firebaseTracker);
        trackers.add(piwikTracker);
        trackers.add(countlyTracker);
    }

    @Override
    public void applyPrivacySettings() {
        // remarketingTracker follows the "adjust" key directly, and the same key also decides the
        // facebook branch below.
        remarketingTracker.setEnabled(featureToggles.isEnabled("adjust"));

        // With "adjust" on, facebook is disabled whatever "facebook_analytics" says. For example,
        // adjust=true and facebook_analytics=true leaves facebookTracker disabled. With
        // adjust=false it simply follows "facebook_analytics".
        if (featureToggles.isEnabled("adjust")) {
            facebookTracker.setEnabled(false);
        } else {
            facebookTracker.setEnabled(featureToggles.isEnabled("facebook_analytics"));
        }

        // firebase takes two flags in one call: the analytics key and the "google_remarketing"
        // key.
        firebaseTracker.setAnalyticsEnabled(featureToggles.isEnabled("firebase_analytics"), featureToggles.isEnabled("google_remarketing"));
        crashlyticsTracker.setEnabled(featureToggles.isEnabled("firebase_crashlytics"));
        performanceTracker.setEnabled(featureToggles.isEnabled("firebase_performance_monitoring"));
        countlyTracker.setEnabled(featureToggles.isEnabled("countly"));
        // refresh takes no toggle argument here, so any toggle reading it depends on happens
        // inside ListStatus.
        adjustTracker.refresh();

        // Runs after the enable calls so piwik consent and the piwik/crashlytics user id match the
        // current "matomo_user" and "matomo_anonymous" keys.
        updateMatomoConsent();

        // Preload recommendation session
        getSessionService(true)
                .subscribe(response -> ignoreResponse((IntershopServiceResponse) response),
                        error -> ((Throwable) error).printStackTrace());
    }

    /**
     * Empty onNext target for the fire-and-forget session subscription above.
     */
    private static void ignoreResponse(IntershopServiceResponse ignored) {
    }

    /**
     * Pushes the two "reco_*" flags to recommendationService before any session call, so a created
     * session reflects the current toggles. Without a session from PresenterLifecycle, it returns
     * an Observable emitting one empty IntershopServiceResponse instead of calling the service.
     */
    @Override
    public Observable getSessionService(boolean shouldRefresh) {
        boolean trackingIsEnabled = featureToggles.isEnabled("reco_session");
        boolean trackingOfUserDataIsEnabled = featureToggles.isEnabled("reco_user");

        if (shouldRefresh) {
            SessionConfig.reset();
        }

        // The argument order is the user-data flag ("reco_user") first, then the session flag
        // ("reco_session").
        recommendationService.setTrackingEnabled(trackingOfUserDataIsEnabled, trackingIsEnabled);

        return PresenterLifecycle.hasSession()
                ? recommendationService.createSession()
                : Observable.just(new IntershopServiceResponse());
    }

    /**
     * Like most track methods below, this is a plain fan-out to the four listed trackers with no
     * filtering in this class.
     */
    @Override
    public void trackOrderHistoryOpened() {
        forEachTracker(AnalyticsTracker::trackOrderHistoryOpened);
    }

    /**
     * Runs synchronously on the caller's thread, in list order. An exception thrown by one tracker
     * leaves the loop, so trackers after it skip that event.
     */
    private void forEachTracker(TrackingService.TrackerAction block) {
        for (AnalyticsTracker analyticsTracker : trackers) {
            block.apply(analyticsTracker);
        }
    }

    /**
     * Consent is on when either key is on, but a user id is sent only for "matomo_user". For
     * example, matomo_user=false with matomo_anonymous=true gives consent true and user id null.
     */
    @Override
    public void updateMatomoConsent() {
        boolean shouldSendUserId = featureToggles.isEnabled("matomo_user");
        boolean shouldSendAnonymous = featureToggles.isEnabled("matomo_anonymous");

        boolean sendWithConsent = shouldSendUserId || shouldSendAnonymous;

        // Opt-out if no feature is enabled.
        piwikTracker.setConsent(sendWithConsent);

        if (shouldSendUserId) {
            setMatomoUser(buildMatomoUserId());
        } else {
            setMatomoUser(null);
        }
    }

    /**
     * Sends one identity to both piwik and crashlytics, so the two never disagree after a consent
     * update. Null is passed when no user id should be sent.
     */
    private void setMatomoUser(String userId) {
        piwikTracker.setUserId(userId);
        crashlyticsTracker.setUserId(userId);
    }

    // Customer and session id joined by "|", otherwise the customer id, otherwise the guest id.
    private String buildMatomoUserId() {
        // Null getters are folded to "" so the length checks below can pick a branch without null
        // tests.
        String customerIdPart = PresenterLifecycle.getCustomerId() != null ? PresenterLifecycle.getCustomerId() : "";
        String sessionIdPart = PresenterLifecycle.getSessionId() != null ? PresenterLifecycle.getSessionId() : "";
        String guestIdPart = PresenterLifecycle.getGuestId() != null ? PresenterLifecycle.getGuestId() : "";

        String userId;

        // Worked cases: customer "C1" with session "S9" gives "C1|S9". Customer "C1" with no
        // session gives "C1". No customer but guest "G" gives "G". None of them gives null. A
        // guest id is ignored whenever a customer id exists.
        if (customerIdPart.length() > 0 && sessionIdPart.length() > 0) {
            userId = customerIdPart + "|" + sessionIdPart;
        } else if (customerIdPart.length() > 0) {
            userId = customerIdPart;
        } else if (guestIdPart.length() > 0){
            userId = guestIdPart;
        } else {
            userId = null;
        }



        return  userId;
    }

    /**
     * Countly always gets the raw id built by buildMatomoUserId. Firebase gets the raw id only
     * when remarketing is enabled; otherwise it gets UserIdAnonymizer.anonymize of it. For
     * example, "C1|S9" with remarketing off becomes anonymize("C1|S9") for firebase.
     */
    @Override
    public void updateUserId() {
        String userId = buildMatomoUserId();
        countlyTracker.setUserId(userId);

        boolean remarketingEnabled = isGoogleRemarketingEnabled();
        // The userId == null test keeps null out of anonymize and passes null straight through to
        // firebase.
        String googleRemarketingId = remarketingEnabled || userId == null ? userId : UserIdAnonymizer.anonymize(userId);

        firebaseTracker.setUserId(googleRemarketingId);
    }

    /**
     * Client id, push token and custom dimensions go to the four listed trackers only.
     * updateUserId, by contrast, targets countly and firebase by name.
     */
    @Override
    public void setClientId(String clientId) {
        forEachTracker(tracker -> tracker.setClientId(clientId));
    }

    @Override
    public void setPushToken(String token) {
        forEachTracker(tracker -> tracker.setPushToken(token));
    }

    /**
     * The raw Map is handed on as is, with no copy or key checks in this class.
     */
    @Override
    public void setCustomDimensions(Map mapping) {
        forEachTracker(tracker -> tracker.setCustomDimensions(mapping));
    }

    @Override
    public void trackQuantitySelection(String category, String size, int quantity) {
        forEachTracker(tracker -> tracker.trackQuantitySelection(category, size, quantity));
    }

    @Override
    public void trackProductQuantity(String productId, String productName, String value, int quantity) {
        forEachTracker(tracker -> tracker.trackProductQuantity(productId, productName, value, quantity));
    }

    @Override
    public void trackSearchValue(String search, String value) {
        forEachTracker(tracker -> tracker.trackSearchValue(search, value));
    }

    @Override
    public void trackCategories(List categories, String categoriesName) {
        forEachTracker(tracker -> tracker.trackCategories(categories, categoriesName));
    }

    @Override
    public void trackOrderPlaced(String orderNumber) {
        forEachTracker(tracker -> tracker.trackOrderPlaced(orderNumber));
    }

    @Override
    public void trackValueWithLabel(String value, String label) {
        forEachTracker(tracker -> tracker.trackValueWithLabel(value, label));
    }

    @Override
    public void trackUrlOpened(String url) {
        forEachTracker(tracker -> tracker.trackUrlOpened(url));
    }

    @Override
    public void trackCategoryClickLabel(String category, String label) {
        forEachTracker(tracker -> tracker.trackCategoryClickLabel(category, label));
    }

    @Override
    public void trackLocationSearch(String screenName, double origin_lat, double origin_lng, double range) {
        forEachTracker(tracker -> tracker.trackLocationSearch(screenName, origin_lat, origin_lng, range));
    }

    @Override
    public void trackSearch(String searchTerm, String key, String results, String screenName) {
        forEachTracker(tracker -> tracker.trackSearch(searchTerm, key, results, screenName));
    }

    @Override
    public void trackProductEvent(String productId, String category, String action, String label) {
        forEachTracker(tracker -> tracker.trackProductEvent(productId, category, action, label));
    }

    @Override
    public void trackItemSelected(String itemId, String name) {
        forEachTracker(tracker -> tracker.trackItemSelected(itemId, name));
    }

    @Override
    public void trackProductImpression(String productId, String productName, String screenName) {
        forEachTracker(tracker -> tracker.trackProductImpression(productId, productName, screenName));
    }

    @Override
    public void trackProductDetails(String productId, String productName, String screenName) {
        forEachTracker(tracker -> tracker.trackProductDetails(productId, productName, screenName));
    }

    @Override
    public void trackCategoryClick(String categories, String screenName, String type, int position) {
        forEachTracker(tracker -> tracker.trackCategoryClick(categories, screenName, type, position));
    }

    @Override
    public void trackStatusChange(String category, String titleAttribute, String statusAttribute) {
        forEachTracker(tracker -> tracker.trackStatusChange(category, titleAttribute, statusAttribute));
    }

    @Override
    public void trackMapOpened() {
        forEachTracker(AnalyticsTracker::trackMapOpened);
    }

    @Override
    public void trackBannerClick(String view, String link, String altText, String title) {
        forEachTracker(tracker -> tracker.trackBannerClick(view, link, altText, title));
    }

    @Override
    public void trackCategoryEventLabel(String category, String label) {
        forEachTracker(tracker -> tracker.trackCategoryEventLabel(category, label));
    }

    @Override
    public void trackValueEvent(String value, String label) {
        forEachTracker(tracker -> tracker.trackValueEvent(value, label));
    }

    @Override
    public void trackCategoryOpened(String category) {
        forEachTracker(tracker -> tracker.trackCategoryOpened(category));
    }

    @Override
    public void trackPrint(boolean shouldPrintEntries, String screenName) {
        forEachTracker(tracker -> tracker.trackPrint(shouldPrintEntries, screenName));
    }

    @Override
    public void trackNumberEntered(String number) {
        forEachTracker(tracker -> tracker.trackNumberEntered(number));
    }

    @Override
    public void trackViewOpened(String view) {
        forEachTracker(tracker -> tracker.trackViewOpened(view));
    }

    @Override
    public void trackContent(String screenName, String content) {
        forEachTracker(tracker -> tracker.trackContent(screenName, content));
    }

    @Override
    public void trackProductView(String msiNumber, String screenName, String productName) {
        forEachTracker(tracker -> tracker.trackProductView(msiNumber, screenName, productName));
    }

    @Override
    public void trackScanStarted() {
        forEachTracker(AnalyticsTracker::trackScanStarted);
    }

    @Override
    public void trackOnboardingShown() {
        forEachTracker(AnalyticsTracker::trackOnboardingShown);
    }

    @Override
    public void trackScreen(String screenName) {
        forEachTracker(tracker -> tracker.trackScreen(screenName));
    }

    @Override
    public void trackCountryItem(String category, String country, String itemName) {
        forEachTracker(tracker -> tracker.trackCountryItem(category, country, itemName));
    }

    @Override
    public void trackCategoryLabel(String category, String label) {
        forEachTracker(tracker -> tracker.trackCategoryLabel(category, label));
    }

    /**
     * Goes to piwik only, not through the fan-out. A cart judged empty by CartUtils is not tracked
     * at all.
     */
    @Override
    public void trackCartContents(GetShoppingCartResponse cart) {
        if (CartUtils.isEmpty(cart)) {
            return;
        }

        // Clamps negative prices to 0.0 on the caller's own item objects, so the change stays in
        // the cart after this call. For example, -2.5 becomes 0.0, while 0.0 and positive prices
        // are left as they are.
        for (GetShoppingCartResponse.Item item : cart.getCart().getItems()) {
            if (item.getPrice() < 0.0) {
                item.setPrice(0.0);
            }
        }

        piwikTracker.trackCartContents(cart);
    }

    @Override
    public void trackAttributeUsage(boolean trackAttributeUsage) {
        forEachTracker(tracker -> tracker.trackAttributeUsage(trackAttributeUsage));
    }

    /**
     * Skips carts judged empty by CartUtils. The piwik session count is set to 1 before any
     * purchase event is sent. Each sink gets a different argument set: only firebase gets shipment
     * and coupon, and only piwik gets transactionId.
     */
    @Override
    public void trackPurchase(GetShoppingCartResponse cart, String transactionId, String currency, String accountId, String userId, String city, String country, double payment, Double shipment, String coupon, String remarketingCoupon) {
        if (CartUtils.isEmpty(cart)) {
            return;
        }

        setSessionCount(1);
        // When remarketing is enabled, remarketingCoupon replaces coupon even if it is null. When
        // it is off, the caller's coupon stays.
        coupon = isGoogleRemarketingEnabled() ? remarketingCoupon : coupon;

        // Uses the same company-id comparison as isGoogleRemarketingEnabled, so whenever
        // remarketing is enabled this flag is true as well.
        boolean shouldSendTransactionId = "1401".equals(configProvider.getCompanyConfig().getCompanyID());

        firebaseTracker.logPurchase(cart, currency, accountId, userId, city, country, payment, shipment, coupon, shouldSendTransactionId);
        // Countly and facebook below receive no payment, shipment or coupon; piwik gets payment
        // but not currency.
        piwikTracker.trackOrder(cart, transactionId, payment);
        countlyTracker.trackOrderCompleted(cart, currency, accountId, userId, city, country);
        facebookTracker.trackOrderCompleted(cart, currency, accountId, userId, city, country);
    }

    @Override
    public void trackScreenEvent(String screenName, String eventCategory) {
        forEachTracker(tracker -> tracker.trackScreenEvent(screenName, eventCategory));
    }

    @Override
    public void trackCartOpened() {
        forEachTracker(AnalyticsTracker::trackCartOpened);
    }

    /**
     * Null args returns without tracking. The key joins all args with " | ", and the first arg
     * also serves as the countly event type. Two calls in a row with equal args send once; a
     * different path in between makes the earlier one send again.
     */
    @Override
    public void trackScreenPath(String... args) {
        if (args == null) {
            return;
        }
        String eventType = args[0];
        final String trackingKey = new LabelBuilder(" | ").addAll(args).build();

        if (!trackingKey.equals(lastTrackingKey)) {
            // The key is stored before the sinks are called, so a sink that throws still leaves it
            // marked as sent.
            lastTrackingKey = trackingKey;

            // Only these four sinks see screen paths, and facebook is not among them. Crashlytics
            // and firebase get the joined key, piwik the raw args, and countly the
            // BreadcrumbFormatter output.
            crashlyticsTracker.log(trackingKey);
            firebaseTracker.setCurrentScreen(trackingKey);
            piwikTracker.trackScreenPath(args);
            countlyTracker.recordView(eventType, BreadcrumbFormatter.format(args));
        }
    }

    @Override
    public void trackStoreLanguage(String language, String storeId) {
        forEachTracker(tracker -> tracker.trackStoreLanguage(language, storeId));
    }

    @Override
    public void trackAppPool(String appPool, String products) {
        forEachTracker(tracker -> tracker.trackAppPool(appPool, products));
    }

    @Override
    public void trackLogout() {
        forEachTracker(AnalyticsTracker::trackLogout);
    }

    @Override
    public void trackScannerOpened() {
        forEachTracker(AnalyticsTracker::trackScannerOpened);
    }

    @Override
    public void trackCampaignClick(String category, int position, String campaignId, String campaignName) {
        forEachTracker(tracker -> tracker.trackCampaignClick(category, position, campaignId, campaignName));
    }

    @Override
    public void trackSettingsOpened() {
        forEachTracker(AnalyticsTracker::trackSettingsOpened);
    }

    @Override
    public void trackAction(String action, String category) {
        forEachTracker(tracker -> tracker.trackAction(action, category));
    }

    @Override
    public void trackConnection(String requestType, String guidType, String host, int port, boolean ssl) {
        forEachTracker(tracker -> tracker.trackConnection(requestType, guidType, host, port, ssl));
    }

    @Override
    public void trackCategorySelected(String category) {
        forEachTracker(tracker -> tracker.trackCategorySelected(category));
    }

    /**
     * A null userId sends nothing. Piwik gets the survey id. Countly is called only when
     * completionResult is non-null, and it gets the result rather than the survey id.
     */
    @Override
    public void trackSurvey(int surveyId, String completionResult, String userId) {
        if (userId == null) {
            return;
        }
        
        piwikTracker.trackSurvey(surveyId, userId);
        if (completionResult != null) {
            countlyTracker.trackSurveyResult(completionResult, userId);
        }
    }

    /**
     * Items missing a name or product are not tracked at all, for every tracker.
     */
    @Override
    public void trackAddToCart(GetShoppingCartResponse.Item cartItem, String category, String screenName) {
        if (cartItem.getName() == null || cartItem.getProduct() == null) {
            return;
        }

        forEachTracker(tracker -> tracker.trackAddToCart(cartItem, category, screenName));
    }

    @Override
    public void trackItemCount(int count, String view) {
        forEachTracker(tracker -> tracker.trackItemCount(count, view));
    }

    @Override
    public void trackLogin() {
        forEachTracker(AnalyticsTracker::trackLogin);
    }

    @Override
    public void trackFendeMexArticle(FendeMexArticle article, String category) {
        forEachTracker(tracker -> tracker.trackFendeMexArticle(article, category));
    }

    @Override
    public void trackValue(String value) {
        forEachTracker(tracker -> tracker.trackValue(value));
    }

    @Override
    public void trackRegistrationStarted() {
        forEachTracker(AnalyticsTracker::trackRegistrationStarted);
    }

    @Override
    public void trackCategoryAction(String category, String event) {
        forEachTracker(tracker -> tracker.trackCategoryAction(category, event));
    }

    @Override
    public void trackLabelAttribute(String category, String labelAttribute) {
        forEachTracker(tracker -> tracker.trackLabelAttribute(category, labelAttribute));
    }

    @Override
    public void trackViewClosed(String view) {
        forEachTracker(tracker -> tracker.trackViewClosed(view));
    }

    @Override
    public void trackSearchResults(String key, String searchTerm, String count) {
        forEachTracker(tracker -> tracker.trackSearchResults(key, searchTerm, count));
    }

    @Override
    public void trackCategoryRoot(String category, String root) {
        forEachTracker(tracker -> tracker.trackCategoryRoot(category, root));
    }

    /**
     * uri must be non-null, since both steps dereference it. Campaign parameters go to firebase
     * before piwik receives the full URI string.
     */
    @Override
    public void trackDeepLinkUri(URI uri) {

        trackCampaignParams(uri);
        piwikTracker.trackDeepLinkUrl(uri.toString());
    }

    /**
     * Firebase gets a campaign only when the query exists and all three of utm_source, utm_medium
     * and utm_campaign give non-null values. If any lookup returns null, nothing is sent.
     */
    private void trackCampaignParams(URI uri) {

        if (uri.getQuery() != null) {
            String source = ImageSourceDialog.getQueryParameter(uri.getQuery(), "utm_source");
            String medium = ImageSourceDialog.getQueryParameter(uri.getQuery(), "utm_medium");
            String keyword = ImageSourceDialog.getQueryParameter(uri.getQuery(), "utm_campaign");

            if (source != null && medium != null && keyword != null) {
                firebaseTracker.trackCampaign(source, medium, keyword);
            }
        }
    }

    @Override
    public void trackProductKey(String key, String productId, String productName) {
        forEachTracker(tracker -> tracker.trackProductKey(key, productId, productName));
    }

    @Override
    public void trackCategoryView(String category, String screenName) {
        forEachTracker(tracker -> tracker.trackCategoryView(category, screenName));
    }

    @Override
    public void trackAppOpened() {
        forEachTracker(AnalyticsTracker::trackAppOpened);
    }

    @Override
    public void trackPromotionClick(String campaignId, String name, String creative, int position) {
        forEachTracker(tracker -> tracker.trackPromotionClick(campaignId, name, creative, position));
    }

    /**
     * Same emptiness gate as trackCartContents, but this one fans out to all four trackers and
     * leaves item prices as they are.
     */
    @Override
    public void trackCartUpdated(GetShoppingCartResponse cart) {
        if (CartUtils.isEmpty(cart)) {
            return;
        }
        forEachTracker(tracker -> tracker.trackCartUpdated(cart));
    }

    @Override
    public void trackStatus(String screenName, String statusAttribute) {
        forEachTracker(tracker -> tracker.trackStatus(screenName, statusAttribute));
    }

    @Override
    public void trackLabeledValue(String value, String label) {
        forEachTracker(tracker -> tracker.trackLabeledValue(value, label));
    }

    @Override
    public void trackProductShared(String productId, String productName) {
        forEachTracker(tracker -> tracker.trackProductShared(productId, productName));
    }

    @Override
    public void trackAttributeAction(String action, String attribute) {
        forEachTracker(tracker -> tracker.trackAttributeAction(action, attribute));
    }

    @Override
    public void trackLoginResult(boolean wasSuccessful) {
        forEachTracker(tracker -> tracker.trackLoginResult(wasSuccessful));
    }

    /**
     * Unlike the cart-level methods, there is no emptiness or null check here; the item and delta
     * go straight through.
     */
    @Override
    public void trackCartQuantityChange(CartDisplayItem.CartItem cartItem, int quantityChange) {
        forEachTracker(tracker -> tracker.trackCartQuantityChange(cartItem, quantityChange));
    }

    @Override
    public void trackProductInquiry(String subject, String productId) {
        forEachTracker(tracker -> tracker.trackProductInquiry(subject, productId));
    }

    @Override
    public void trackContactOpened() {
        forEachTracker(AnalyticsTracker::trackContactOpened);
    }

    @Override
    public void trackSearchResultClick(String screenName, String searchTerm, String category, int type) {
        forEachTracker(tracker -> tracker.trackSearchResultClick(screenName, searchTerm, category, type));
    }

    @Override
    public void trackLabeledEvent(String event, String category, String label) {
        forEachTracker(tracker -> tracker.trackLabeledEvent(event, category, label));
    }

    @Override
    public void trackUserAction(String action) {
        forEachTracker(tracker -> tracker.trackUserAction(action));
    }

    /**
     * Plain fan-out to the four listed trackers, like the other single-event methods.
     */
    @Override
    public void trackCategoryShown(String category) {
        forEachTracker(tracker -> tracker.trackCategoryShown(category));

    }

    @Override
    public void trackCheckoutStarted() {
        forEachTracker(AnalyticsTracker::trackCheckoutStarted);
    }

    @Override
    public void trackValueLabel(String value, String label) {
        forEachTracker(tracker -> tracker.trackValueLabel(value, label));
    }

    /**
     * Reaches piwik only. The value arrives as the parameter named duration and is passed on as
     * the session count, and trackPurchase calls it with 1.
     */
    @Override
    public void setSessionCount(int duration) {
        piwikTracker.setSessionCount(duration);
    }

    @Override
    public void trackLinkOpened(String category, String label, String value, boolean withinApp) {
        forEachTracker(tracker -> tracker.trackLinkOpened(category, label, value, withinApp));
    }

    /**
     * A null or empty list sends nothing. Attributes come from the first product only, while
     * product ids come from every product. For example, classId "K7" with first-product attributes
     * Color=red and Size=M gives productAttributes "Color=red;Size=M;" and filterAction "K7 |
     * Color=red;Size=M;".
     */
    @Override
    public void trackModelFilter(String classId, List productAttributeCollections, String category) {
        if (productAttributeCollections == null || productAttributeCollections.isEmpty()) {
            return;
        }

        // The raw List is cast element-wise to GetModelFilterAttributesResponse.Product, so
        // callers must pass that element type.
        String productAttributes = buildFilterAttributes(((GetModelFilterAttributesResponse.Product) productAttributeCollections.get(0)).getModelFilterAttributes());
        String filterAction = classId + " | " + productAttributes;
        countlyTracker.trackModelFilter(classId, productAttributes, joinProductIds(productAttributeCollections), filterAction, category);
    }

    /**
     * Each name=value pair is followed by ";", so the result has a trailing separator. An empty
     * attribute list gives "".
     */
    private String buildFilterAttributes(List<GetModelFilterAttributesResponse.ModelFilterAttribute> modelFilterAttributes) {
        StringBuilder sb = new StringBuilder();
        for (GetModelFilterAttributesResponse.ModelFilterAttribute attr : modelFilterAttributes) {
            sb.append(attr.getFilterName());
            sb.append("=");
            sb.append(attr.getFilterValue());
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * MSI numbers keep the list's order and are joined with ";" by StringListUtils.
     */
    private String joinProductIds(List<GetModelFilterAttributesResponse.Product> products) {
        return StringListUtils.join(products.stream()
                .map(GetModelFilterAttributesResponse.Product::getMsiNumber)
                .collect(Collectors.toList()), ";");
    }

    @Override
    public void trackLinkClick(String url) {
        forEachTracker(tracker -> tracker.trackLinkClick(url));
    }

    @Override
    public void trackSubPage(String entity, String subPage) {
        forEachTracker(tracker -> tracker.trackSubPage(entity, subPage));
    }

    @Override
    public void trackProductOnScreen(String screen, String productName) {
        forEachTracker(tracker -> tracker.trackProductOnScreen(screen, productName));
    }

    /**
     * Reads the company config once and initialises the sinks in a fixed order: remarketingTracker
     * via initPiwikFromConfig, then piwik, facebook and countly. Every call also goes through
     * initCountly's location subscription.
     */
    @Override
    public void initTrackers() {
        ConfigResponse.CompanyConfig config = configProvider.getCompanyConfig();

        initPiwikFromConfig();
        initPiwik(config.getPiwikUrl(), config.getPiwikSiteId());
        initFacebook(config.getFacebookID(), config.getFacebookClientToken(), config.getDefaultCurrency());
        initCountly(config.getCountlyAppKey(), config.getCountlyUrl());
    }

    /**
     * True only when the company id equals "1401" and the "google_remarketing" key is on. Either
     * alone gives false.
     */
    private boolean isGoogleRemarketingEnabled() {

        boolean isWurthAt = "1401".equals(configProvider.getCompanyConfig().getCompanyID());
        boolean isRemarketingEnabled = featureToggles.isEnabled("google_remarketing");

        return isWurthAt && isRemarketingEnabled;
    }

    @Override
    public void trackBarcodeAction(String action) {
        forEachTracker(tracker -> tracker.trackBarcodeAction(action));
    }

    @Override
    public void trackCustomEvent(String category, String action, String label) {
        forEachTracker(tracker -> tracker.trackCustomEvent(category, action, label));
    }

    @Override
    public void trackFilterApplied(String name, String value) {
        forEachTracker(tracker -> tracker.trackFilterApplied(name, value));
    }

    @Override
    public void trackFavoritesOpened() {
        forEachTracker(AnalyticsTracker::trackFavoritesOpened);
    }

    @Override
    public void trackHelpOpened() {
        forEachTracker(AnalyticsTracker::trackHelpOpened);
    }

    @Override
    public void trackFeedback(String subject, String message) {
        forEachTracker(tracker -> tracker.trackFeedback(subject, message));
    }

    /**
     * Only firebase is reset; the other sinks keep their data.
     */
    @Override
    public void resetAnalyticsData() {
        firebaseTracker.resetAnalyticsData();
    }

    @Override
    public void trackPromoCode(String code) {
        forEachTracker(tracker -> tracker.trackPromoCode(code));
    }

    @Override
    public void trackSelection(String category, String value) {
        forEachTracker(tracker -> tracker.trackSelection(category, value));
    }

    @Override
    public void trackImprintOpened() {
        forEachTracker(AnalyticsTracker::trackImprintOpened);
    }

    @Override
    public void trackPrivacyOpened() {
        forEachTracker(AnalyticsTracker::trackPrivacyOpened);
    }

    @Override
    public void trackOption(String category, String option) {
        forEachTracker(tracker -> tracker.trackOption(category, option));
    }

    @Override
    public void trackAccountOpened() {
        forEachTracker(AnalyticsTracker::trackAccountOpened);
    }

    @Override
    public void trackNavigation(String screenName, String target, String source) {
        forEachTracker(tracker -> tracker.trackNavigation(screenName, target, source));
    }

    @Override
    public void trackFendeMexOrder(TransferFendeMexOrderTrackingData data) {
        forEachTracker(tracker -> tracker.trackFendeMexOrder(data));
    }

    /**
     * Fan-out with the enabled flag passed as is; this class does not skip any value.
     */
    @Override
    public void trackToggle(String category, String label, String value, boolean enabled) {
        forEachTracker(tracker -> tracker.trackToggle(category, label, value, enabled));
    }

    /**
     * Starts remarketingTracker with the connection settings from sessionProvider. Null settings
     * skip the start, and nothing else is touched.
     */
    void initPiwikFromConfig() {
        String connectionSettings = sessionProvider.getConnectionSettings();
        if (connectionSettings == null) {
            return;
        }

        remarketingTracker.start(connectionSettings);
    }

    void initFacebook(String facebookId, String clientToken, String currency) {
        facebookTracker.init(facebookId, clientToken, currency);
    }

    /**
     * In a test environment, the configured siteId is replaced by a fixed literal before piwik is
     * initialised. The url is used unchanged.
     */
    void initPiwik(String url, String siteId) {
        if (AppScheme.isTestEnvironment()) {
            siteId = "YOUR_PIWIK_SITE_ID";
        }

        piwikTracker.init(url, siteId);
    }

    /**
     * Each call adds a new location subscription, and no handle is kept. distinctUntilChanged()
     * drops a location only when it equals the one just before it, so a return to an earlier spot
     * is sent again.
     */
    void initCountly(String token, String url) {
        // init runs before the subscription below, so the init call is made before any location
        // update from this stream.
        countlyTracker.init(token, url);

        // subscribeOn moves the subscription to the io scheduler. With no observeOn,
        // updateLocation runs on the thread that emits.
        locationService.observeLocation()
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .subscribe(location -> updateLocation((Location) location),
                        error -> ((Throwable) error).printStackTrace());
    }

    /**
     * Only the location reaches countly; the three other arguments are always empty strings.
     */
    private void updateLocation(Location location) {
        countlyTracker.setLocation("", "", location, "");
    }
}
