/*
 * Declares the Firebase Analytics events the app logs, one abstract method per event with its
 * parameters, and bridges NavigationHelper to them. Each NavigationHelper method it overrides is a
 * default that forwards its arguments by position to one of the abstract log or consent methods.
 * An implementer therefore writes only the abstract methods, and both routes end there. Two of the
 * defaults, setCurrentScreen and trackScreen, end in the same logScreenView.
 */
package tracking;

import gc.NavigationHelper;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.models.views.FendeMexArticle;
import java.util.List;
import java.util.Map;

/**
 * The events, screens and consent sent to Firebase Analytics (FirebaseAnalyticsTracker).
 */
public interface AnalyticsTracker extends NavigationHelper {

    /**
     * Told the app instance id Firebase gave, null when it gave none.
     */
    interface AppInstanceIdCallback {
        void onResult(String appInstanceId);
    }

    /**
     * The abstract members from here to logCategorySort have no default, so every concrete
     * implementing class supplies each of them.
     */
    void setUserId(String userId);
    /**
     * The result comes back through the callback rather than as a return value, so the id may
     * arrive after this call has returned.
     */
    void requestAppInstanceId(AnalyticsTracker.AppInstanceIdCallback callback);
    /**
     * The only default that reaches this method is resetAnalyticsData.
     */
    void resetAnalytics();
    /**
     * Target of setAnalyticsEnabled: analyticsEnabled arrives as analyticsStorageConsentGranted,
     * and adPersonalizationEnabled arrives as adPersonalizationConsentGranted.
     */
    void updateConsent(boolean analyticsStorageConsentGranted, boolean adPersonalizationConsentGranted);
    /**
     * trackCampaign also calls this, so campaign attribution and app-open events share one
     * implementation and one source, medium, campaign order.
     */
    void logAppOpen(String source, String medium, String campaign);
    void logFeatureAdvertised(String name);
    void logFeatureSeen(String name);
    void logLogout();
    /**
     * Both setCurrentScreen and trackScreen forward here unchanged, so a screen name passed
     * through either route produces the same event.
     */
    void logScreenView(String screenName);
    void logDeclineShippingAddressMigration();
    void logShippingEdit();
    void logShippingCreate();
    void logCatalogSelect(String catalogId);
    void logProductFilterSelect(String catalogId, String filterName, String filterValue, boolean selected);
    void logProductFilterExpandToggle(String catalogId, String filterName, String filterValue, int count, boolean expand);
    void logResetFilter();
    void logAddFilter(String filter, String filterValue);
    void logRemoveFilter(String filter, String filterValue);
    void logFilterSearchResults(String query, String catalogId, int resultCount);
    void logFilterBranchList(String itemId, String filter, String filterValue, int resultCount);
    void logWuerth24Token(String token, String locationId);
    void logOpenTokenScan(String plant, String topic, String endpoint);
    void logBuyboxToken(String token, String plant);
    void logLoyaltyProgramRegistration();
    void logDeleteSubscriptionPosition(String requisitionId, String productNumber, String status);
    void logAddProductToSubscription(String customerId, int count, String requisitionId, String status);
    void logDeleteSubscription(String requisitionId, String status);
    void logEnableAllPrivacySettings();
    void logAdjustPrivacySettings();
    /**
     * Takes the privacy choices as a map from String keys to Integer values; the interface fixes
     * only those types.
     */
    void logSavePrivacyAdjustments(Map<String, Integer> settings);
    /**
     * TrackingService also declares logLogin with two Strings, so a class implementing both
     * interfaces serves both with one method.
     */
    void logLogin(String method, String company2);
    void logSignUp(String method);
    void logSignUpError(boolean newCustomer);
    void logAddCoupon(String source, String couponCode, String campaignName);
    void logRemoveCoupon(String source, String couponCode);
    void logQrCodeLogin();
    void logAddQuotationToCart(String quotationId, String quotationName, String currency);
    /**
     * Takes the whole cart response; TrackingService's counterpart is named logInitiatedCheckout.
     */
    void logBeginCheckout(GetShoppingCartResponse cart);
    void logRemoveAllFromCart();
    void logAddEncore(String encoreName, String encoreType);
    void logChangePaymentMethod(String paymentMethod);
    void logOpenExternalPayment(String paymentService);
    void logRegisterBranchGeofence(String type, String plant);
    void logChangeDeliveryMethod(String deliveryMethod);
    void logStartShippingAddressMigration();
    void logSearch(String query, String itemId, String index, int suggestions);
    void logScan(String catalogId, String itemId, String productType, boolean bookmarkedProduct);
    void logCopyProductNumber(String source);
    void logSelectContent(String serialNumberPartnerIdentification);
    void logLanguageSelect(String language, String settings);
    void logReceiptDisplayFailed(String receiptNumber, String reason);
    void logReceiptDisplay(String receiptNumber, double invoiceAmount, double closedAmount, double i);
    void logDownloadReceipt(String receiptNumber, String source);
    void logReceiptPayment(String paymentMethod, String receiptNumber);
    void logFilterQuotations(String searchTerm, String lastVisitedDate, String filter);
    void logFilterOrderHistory(String dateType, String searchTermType);
    void logFastEntry(String overview, String searchTerm, String orderStatus);
    void logApprovalDecision(String orderStatus);
    void logDeleteProfilePicture();
    void logUploadProfilePicture(String cameraMediaIntent);
    void logCreateOrderTemplate(String cameraMediaIntent, String passTestResultWhenFeatFlagOn);
    void logDeleteOrderTemplate(String itemName, String itemId);
    void logDeleteOrderTemplateDetailItem(String itemName, String itemId);
    void logLastOrderDetailsClicked(String itemName, String itemId, String cachedOrders, int selectedIndex);
    void logAddToWishlist(String productNo, String name, String productNumber, String source);
    void logContactBranch(String generalStore, String deepLink);
    void logOrderTracking();
    void logContact(String method, String catalogNumber, String productNumber, String orderNumber);
    void logUnlockInvoices(String invoiceNumber, String result);
    void logViewBranch(String locationId, String source);
    void logCompanySelection(String source, String destinationCompanyId);
    void logViewItem(String itemId, String productNumber, String productName);
    /**
     * Receives the whole model product list plus one brand string in a single call rather than one
     * call per item.
     */
    void logViewItemList(List<ModelProductItem> itemList, String brand);
    void logFilterModelProductList(String productNumber, String brand, String country, int productCount);
    void logLoyaltyProgramOpenPointsShop();
    void logFendeMexTransferOrder(TransferFendeMexOrderTrackingData trackingData);
    void logFendeMexTransferOrderFail(String transferOrderNumber, String shopLocationType);
    void logFendeMexOrderNumberSet(boolean emptySelectionIfFlagOn);
    void logFendeMexCostCenterSet(boolean featFlagOn, String type);
    void logFendeMexManualProduct();
    void logFendeMexScan(String itemId, String scanMode);
    void logFendeMexAddCoupon(String coupon);
    void logFendeMexRemoveCoupon(String coupon, String method);
    void logDisplayAccessories();
    void logViewMedia(String contentType, String source, String productNumber);
    void logShare(String page, String linkTo);
    void logDashboardClick(String contentType, String menuItemType, String firstSpiritPageId);
    void logWuerthRedCanceled();
    void logWuerthRedBooked();
    void logDisplayScalePrice(String productNumber, String productNumber2);
    void logFendeMexEnterBarcode(String operationItem);
    void logFendeMexAddToCart(FendeMexArticle article, String source);
    void logRemoveFromCart(CartDisplayItem.CartItem item, int indexValue);
    void logAddToCart(GetShoppingCartResponse.Item cartItem, String model, String screen);
    /**
     * The widest signature here, with ten parameters. shipping is a primitive double and
     * exchangeRate a boxed Double, so only exchangeRate can be passed as null.
     */
    void logPurchase(GetShoppingCartResponse shoppingCart, String affiliation, String customerType, String shippingTier, String paymentType, String eventLabel, double shipping, Double exchangeRate, String transactionId, boolean sendPaid);
    void logResetPassword(String forgotPasswordEvokedFromSettingsIfNonEmpty);
    void logRemoveFromWishlist(String productNo, String name, String productNumber, String source);
    void logFinderGeneralFeedback(String finderKey);
    void logFinderImageSelect(String key, String finderKey);
    void logFinderUploadClick(String key, String finderKey);
    void logFinderImageDelete(int imageCount, String finderKey);
    void logAddToWallet(String b);
    void logCategorySort(String catalogID, String oldSort, String newSort);

    // How AnalyticsDispatcher's calls reach Firebase.

    @Override
    default void setAnalyticsEnabled(boolean analyticsEnabled, boolean adPersonalizationEnabled) {
        // Positions line up one to one: (false, true) becomes updateConsent(false, true), with
        // storage consent denied and ad personalization granted.
        updateConsent(analyticsEnabled, adPersonalizationEnabled);
    }

    @Override
    default void setCurrentScreen(String screenName) {
        // This body is identical to trackScreen's, so a screen reported through both methods is
        // logged twice.
        logScreenView(screenName);
    }

    @Override
    default void trackCampaign(String source, String medium, String campaign) {
        // Campaign parameters are logged as an app open: ("newsletter", "email", "spring") becomes
        // logAppOpen("newsletter", "email", "spring").
        logAppOpen(source, medium, campaign);
    }

    @Override
    default void resetAnalyticsData() {
        // Only the name differs: resetAnalyticsData passes straight to resetAnalytics and adds
        // nothing.
        resetAnalytics();
    }

    @Override
    default void trackScreen(String screenName) {
        logScreenView(screenName);
    }

    @Override
    default void trackLogout() {
        // logLogout has the same signature in TrackingService, so a class implementing both
        // interfaces serves both with this one target.
        logLogout();
    }

    @Override
    default void trackAddToCart(GetShoppingCartResponse.Item cartItem, String category, String screenName) {
        // Arguments pass by position, so category lands in logAddToCart's parameter named model
        // and screenName in screen. For example, (item, "drills", "PDP") becomes
        // logAddToCart(item, "drills", "PDP").
        logAddToCart(cartItem, category, screenName);
    }

    @Override
    default void track(String feature) {
        // A tracked feature is logged as seen, not as advertised; no default here calls
        // logFeatureAdvertised.
        logFeatureSeen(feature);
    }
}
