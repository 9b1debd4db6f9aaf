/*
 * Declares each analytics event and screen call the app sends to Matomo, and adapts the generic
 * tracker interface it extends onto them. The default methods forward setup, consent, screens,
 * cart contents and feature views to the matching declarations here. Session counts, surveys and
 * deep links become custom events with a fixed category. An implementation supplies the
 * declarations, and the overrides below then need no code of their own. The interface holds no
 * state; every default only forwards its arguments.
 */
package platform;

import gc.PiwikTracker;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.FendeMexArticle;
import java.util.List;
import java.util.Map;

/**
 * The events and screens sent to Matomo (AnalyticsEventTracker).
 */
public interface TrackingService extends PiwikTracker {

    /**
     * The declarations follow no grouping; each is one event or setting, and the defaults below
     * reach only some of them.
     */
    void trackSubscriptionDetailRemove(String subscriptionId, String location, String product);
    void trackCartRemoveAll();
    void trackLastOrderDetailsClicked(String orderNo, String orderId, String productNo, int index);
    void trackViewItem(String screen, String modelNo, String productNo);
    void trackWishlistAdd(String listId, String listName, String productNo, String productNames);
    void trackRegisterBranchGeofence(String feedback, String what);
    void trackWuerthRedCancel();
    void trackFendeMexTransferOrderFail(String plant, String detailType);
    void trackOrderHistoryOpenTracking();
    void trackFendeMexEnterBarcode(String barcode);
    void trackSignUp(String channel);
    void trackContact(String message, String area, String feedback, String cbot);
    void trackQuotationDetailAddToCart(String quotationId, String quotationName, String productNo);
    void trackApprovalDecision(String decison);
    void trackFilterOrderHistory(String order, String filterType);
    void trackFilterModelProductList(String category, String screen, String productNo, int count);
    void trackShippingAddressMigrationDecline();
    void trackFinderImageDelete(int index, String widgetName);
    void trackCouponAdd(String wuerthGoId, String grandTotal, String productNos);
    void trackViewItemList(List models, String screenName);
    void trackProductFilterSelection(String categoryId, String categoryName, String serieId, boolean selected);
    void trackAfterSearchFilter(String filterId, String filterValue, int resultCount);
    void trackAddToWallet(String passbookVia);
    void trackFendeMexOrderNumberSet(boolean required);
    void trackScalePrice(String branchNo, String branchName);
    void trackEncore(String filterType, String value);
    void trackCouponRemove(String categoryName, String coupon);
    void trackSelectContent(String id);
    void trackPaymentOpenExternal(String cbot);
    void trackShippingAddressMigrationStart();
    void trackCategorySort(String productNo, String widgetName, String categoryId);
    void trackCheckoutStart(GetShoppingCartResponse data);
    void trackFastEntry(String screenName, String slot, String feedback);
    void trackCartRemove(CartDisplayItem.CartItem item, int index);
    void trackLoyaltyProgramRegister();
    void trackLoyaltyProgramOpenExternal();
    /**
     * Receives init's endpoint URL and site id unchanged and in the same order.
     */
    void setupWithUrl(String trackingEndPointUrl, String id);
    void trackFilterQuotations(String filterId, String filterValue, String quotationId);
    void trackFendeMexManualProductAdd();
    void trackCartAdd(GetShoppingCartResponse.Item item, String wuerthGoCoupon, String orderNumber);
    void trackResetPassword(String boolMail);
    void trackPaymentMethodChange(String cbot);
    void trackSubscriptionsRemove(String widgetName, String productNos);
    void trackSearch(String productNo, String reauthenticated, String widgetName, int count);
    void trackProfilePictureUpload(String value_);
    void trackFinderImageSelect(String screenName, String value);
    /**
     * Receives setConsent's flag, so consent and tracking permission are one setting.
     */
    void setTrackingAllowed(boolean value);
    void trackOrderTemplateDetailRemove(String value, String motivation);
    void trackWuerthRedBook();
    void trackNumericValue(int chosenValue);
    void trackViewMedia(String contentType, String folderName, String screenName);
    void trackFendeMexCartAdd(FendeMexArticle article, String quantity);
    void trackShare(String subscriptionId, String plant);
    void setUserId(String tokenId);
    void trackUnlockInvoices(String value, String detailType);
    void trackProfilePictureRemove();
    void trackAfterSearchFilterReset();
    void trackProductFilterToggle(String history, String filterId, String filterValue, int resultCount, boolean openClosed);
    void trackFilterBranchList(String filterCount, String id, String screenTitle, int count);
    void trackOrderTemplateRemove(String value, String motivation);
    /**
     * The array form that every screen default ends in, taking one name or a whole path of names.
     */
    void trackScreen(String... params);
    void trackCatalogSelect(String value_);
    void trackLogout();
    /**
     * Receives the cart from trackCartContents unchanged.
     */
    void trackCartUpdate(GetShoppingCartResponse cartData);
    void trackOrder(GetShoppingCartResponse cart, String orderId, double shippingGross);
    void trackContactBranch(String reason, String location);
    void trackOrderTemplate(String reason, String location);
    void trackCopyProductNumber(String productNo);
    void trackQrCodeLoginScan();
    void trackAccessoriesDisplay();
    void trackReceiptPayment(String orderId, String screenName);
    void trackShippingEdit();
    void registerValue(String value_);
    void trackAfterSearchFilterAdd(String filterId, String value);
    void trackReceiptsDownload(String tokenId, String value_);
    void trackFinderUploadClick(String contentTitle, String contentType);
    void trackFendeMexCostCenterSet(boolean required, String reoccurring);
    void trackShippingCreate();
    void trackFendeMexCouponAdd(String coupon);
    void trackAfterSearchFilterRemove(String filterId, String value);
    void trackPrivacySettings(Map<String, Integer> privacySettingsMap);
    void trackPrivacySettingsEdit();
    void trackSignUpFailure(boolean newCustomer);
    void trackReceiptDisplayFailed(String value_, String detailType);
    void trackDashboardClick(String imgSrc, String altText, String imgHref);
    void trackSubscriptionsAddProduct(String listId, int quantity, String productNos, String productNames);
    void trackCompanySelection(String resultCount, String listId);
    void trackFeatureAdvertise(String screenName);
    void trackPrivacySettingsEnableAll();
    void trackFendeMexCouponRemove(String coupon, String value);
    /**
     * Receives the feature name passed to track.
     */
    void trackFeatureSeen(String screenName);
    void trackFendeMexTransferOrder(TransferFendeMexOrderTrackingData trackingData);
    void trackReceiptDisplay(String screenName, double centerLatitude, double centerLongitude, double distanceKm);
    void trackViewBranch(String br_cnt, String tu_cnt);
    void trackFinderGeneralFeedback(String value_);
    void trackLogin(String status, String channel);
    void trackDeliveryMethodChange(String cbot);
    void setDimension(int galleryPosition, String path);
    void trackFendeMexScan(String element, String tab);
    void trackBuyboxToken(String widgetName, String productNos);
    void trackScan(String screenName, String productNo, String productNames, boolean fromList);
    void trackLanguageSelect(String value, String productNo);
    void trackWuerth24Token(String widgetName, String accountNo);
    void trackWishlistRemove(String listId, String listName, String productNo, String productNames);
    void trackOpenTokenScan(String status, String widgetName, String productNos);

    // How AnalyticsDispatcher's calls reach Matomo.

    @Override
    default void init(String url, String siteId) {
        setupWithUrl(url, siteId);
    }

    @Override
    default void setConsent(boolean consent) {
        setTrackingAllowed(consent);
    }

    @Override
    default void setSessionCount(int count) {
        // The count travels as text, e.g. 3 becomes the event session / count / "3".
        trackCustomEvent("session", "count", String.valueOf(count));
    }

    @Override
    default void trackCartContents(GetShoppingCartResponse cart) {
        // Every cart change the generic tracker reports becomes a cart-update event here.
        trackCartUpdate(cart);
    }

    @Override
    default void trackScreenPath(String... path) {
        // The path array is passed through as it is, so trackScreenPath("cart", "checkout")
        // reaches trackScreen with both names.
        trackScreen(path);
    }

    @Override
    default void trackScreen(String screenName) {
        // Wrapping the name in an array selects the varargs declaration instead of this method, so
        // the call does not recurse; "home" arrives as a one-element path.
        trackScreen(new String[] {screenName});
    }

    @Override
    default void trackSurvey(int surveyId, String userId) {
        // The survey id becomes the action as text and the user id the value, e.g. survey 12 gives
        // survey / "12" / userId.
        trackCustomEvent("survey", String.valueOf(surveyId), userId);
    }

    @Override
    default void trackDeepLinkUrl(String url) {
        // Deep links are recorded under the fixed pair deeplink / open, with the full URL as the
        // value.
        trackCustomEvent("deeplink", "open", url);
    }

    @Override
    default void track(String feature) {
        // Feature names go to the seen-event, so track and trackFeatureSeen record the same thing.
        trackFeatureSeen(feature);
    }
}
