/*
 * Declares the Facebook SDK app events the app records, one abstract method per event, and bridges
 * FacebookTracker to them. Its three FacebookTracker overrides are defaults. init and
 * trackOrderCompleted forward their arguments by position to initialize and logCheckoutPurchase,
 * while setEnabled goes straight to the Facebook SDK instead of to any method here. Many events
 * mirror AnalyticsTracker's, but some have other names or casing, so a search by exact name across
 * both interfaces misses them.
 */
package tracking;

import gc.FacebookTracker;
import com.torlera.core.models.presenters.TransferFendeMexOrderTrackingData;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.views.CartDisplayItem;
import com.torlera.core.models.views.ModelProductItem;
import com.torlera.core.models.views.FendeMexArticle;
import java.util.List;
import java.util.Map;

/**
 * The app events sent to the Facebook SDK (AppEventTracker).
 */
public interface TrackingService extends FacebookTracker {

    /**
     * Every method from here to logOpenTokenScan is abstract, so each concrete implementing class
     * provides all of them.
     */
    void deleteSubscriptionPosition(String requisitionId, String positionId, String result);
    void removeAllFromCart();
    void logLastOrderDetailsClicked(String type, String articleNumber, String status, int days);
    void logContentView(String id, String name, String category);
    void logAddToWishlist(String id, String name, String productCode, String source);
    /**
     * Corresponds to AnalyticsTracker's logRegisterBranchGeofence, but without the log prefix.
     */
    void registerBranchGeofence(String geofenceType, String branch);
    void logWuerthRedCanceled();
    /**
     * Both interfaces declare logFendeMexTransferOrderFail with two Strings, so one method in a
     * class implementing both covers each interface.
     */
    void logFendeMexTransferOrderFail(String plant, String orderNumber);
    void logOrderTracking();
    void logFendeMexEnterBarcode(String content);
    /**
     * Counterpart of AnalyticsTracker's logSignUp, just as logRegistrationFailure matches
     * logSignUpError; each pair has the same parameter types.
     */
    void logRegistration(String method);
    void logContact(String method, String type, String variant, String id);
    void logAddQuotationToCart(String id, String addType, String result);
    void logApprovalDecision(String decision);
    void logFilterOrderHistory(String type, String value);
    void logFilterModelProductList(String id, String filterType, String filterValue, int resultCount);
    void logDeclineShippingAddressMigration();
    void logFinderImageDelete(int imageCount, String method);
    void logAddCoupon(String type, String source, String result);
    void logViewItemList(List<ModelProductItem> products, String type);
    void logProductFilterSelect(String id, String filterType, String variant, boolean allSelected);
    void logFilterSearchResults(String filterType, String filterValue, int selected);
    void logAddToWallet(String method);
    void logFendeMexOrderNumberSet(boolean emptied);
    void logDisplayScalePrice(String variant, String source);
    void logAddEncore(String name, String type);
    void logRemoveCoupon(String coupon, String method);
    void logSelectContent(String s);
    void logOpenExternalPayment(String paymentMethod);
    void logStartShippingAddressMigration();
    void logCategorySort(String id, String originalDirection, String newDirection);
    /**
     * Matches AnalyticsTracker's logBeginCheckout and likewise takes the whole cart response.
     */
    void logInitiatedCheckout(GetShoppingCartResponse result);
    void logFastEntry(String selection, String result, String currentCart);
    void logRemoveFromCart(CartDisplayItem.CartItem source, int index);
    void logLoyaltyProgramRegistration();
    void logLoyaltyProgramOpenPointsShop();
    void logFilterQuotations(String searchTerm, String dateType, String activityOfQuotation);
    void logFendeMexManualProduct();
    void logAddToCart(GetShoppingCartResponse.Item item, String id, String type);
    void logResetPassword(String method);
    void logChangePaymentMethod(String paymentMethod);
    void logDeleteSubscription(String requisitionId, String result);
    void logSearch(String searchString, String id, String type, int resultCount);
    void logUploadProfilePicture(String method);
    void logFinderImageSelect(String uri, String parent);
    /**
     * None of the defaults below call this method; setEnabled sets the SDK flag directly instead.
     */
    void setTrackingEnabled(boolean enable);
    void logDeleteOrderTemplateDetailItem(String variant, String articleNumber);
    void logWuerthRedBooked();
    void logViewMedia(String id, String type, String location);
    void logFendeMexAddToCart(FendeMexArticle article, String id);
    /**
     * Target of trackOrderCompleted; it has six parameters, against the ten of logPurchase in
     * AnalyticsTracker.
     */
    void logCheckoutPurchase(GetShoppingCartResponse result, String affiliation, String description, String tax, String paymentMethod, String type);
    void logDeleteProfilePicture();
    void logShare(String type, String id);
    void logUnlockInvoices(String totalAmount, String description);
    void logResetFilter();
    void logProductFilterExpandToggle(String id, String filterType, String variant, int currentCart, boolean allExpanded);
    void logFilterBranchList(String id, String filterType, String variant, int resultCount);
    void logDeleteOrderTemplate(String name, String id);
    void logCatalogSelect(String result);
    void logLogout();
    void logContactBranch(String contactType, String plant);
    /**
     * Target of init: facebookId arrives as accountKey, clientToken as appKey, and currency as
     * currency.
     */
    void initialize(String accountKey, String appKey, String currency);
    void logCreateOrderTemplate(String question, String result);
    void logCopyProductNumber(String result);
    /**
     * Spelled logQRCodeLogin here but logQrCodeLogin in AnalyticsTracker. Java names are
     * case-sensitive, so these are two separate methods.
     */
    void logQRCodeLogin();
    void logDisplayAccessories();
    void logReceiptPayment(String requisitionId, String paymentMethod);
    void logShippingEdit();
    void logAddFilter(String filterType, String value);
    void logDownloadReceipt(String receiptNumber, String type);
    void logFinderUploadClick(String identifierEntered, String success);
    void logFendeMexCostCenterSet(boolean projectId, String resourceId);
    void logShippingCreate();
    void logFendeMexAddCoupon(String amount);
    void logRemoveFilter(String filterType, String value);
    /**
     * Named savePrivacyAdjustments, without the log prefix that AnalyticsTracker's
     * logSavePrivacyAdjustments has, and takes the same Map<String, Integer> type.
     */
    void savePrivacyAdjustments(Map<String, Integer> adjustments);
    void logAdjustPrivacySettings();
    void logRegistrationFailure(boolean newCustomer);
    void logReceiptDisplayFailed(String receipt, String requisitionId);
    void logDashboardClick(String id, String type, String firstSpiritDeliveryId);
    void logAddProductToSubscription(String articleNumber, int amount, String resultInt, String s);
    void logCompanySelection(String oldCompanyId, String string);
    void logFeatureAdvertised(String result);
    void logEnableAllPrivacySettings();
    void logFendeMexRemoveCoupon(String coupon, String value);
    void logFeatureSeen(String result);
    void logFendeMexTransferOrder(TransferFendeMexOrderTrackingData data);
    void logReceiptDisplay(String number, double orderCount, double discount, double totalDiscountedValue);
    void logViewBranch(String id, String type);
    void logFinderGeneralFeedback(String method);
    /**
     * Has the same parameter types as AnalyticsTracker's logLogin, so a class implementing both
     * interfaces has one logLogin serving each.
     */
    void logLogin(String method, String determine2FACommand);
    void logChangeDeliveryMethod(String string);
    void logFendeMexScan(String id, String scanMode);
    /**
     * BuyBox here and Buybox in AnalyticsTracker's logBuyboxToken; the differing case keeps them
     * as separate methods.
     */
    void logBuyBoxToken(String result, String s);
    void logScan(String id, String type, String title, boolean selected);
    void logLanguageSelect(String currentCart, String s);
    void logWuerth24Token(String result, String id);
    void logRemoveFromWishlist(String articleNumber, String name, String productCode, String productName);
    void logOpenTokenScan(String s, String s2, String s3);

    // How AnalyticsDispatcher's calls reach Facebook.

    @Override
    default void init(String facebookId, String clientToken, String currency) {
        // Arguments keep their order: init("id", "token", "EUR") calls initialize("id", "token",
        // "EUR").
        initialize(facebookId, clientToken, currency);
    }

    /**
     * App events are logged only while automatic logging is on.
     */
    @Override
    default void setEnabled(boolean enabled) {
        // The setting belongs to the Facebook SDK itself rather than to this object, so it applies
        // to every user of the SDK in the app.
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(enabled);
    }

    @Override
    default void trackOrderCompleted(GetShoppingCartResponse cart, String currency, String accountId, String userId, String city, String country) {
        // Arguments pass by position: currency fills affiliation, accountId fills description,
        // userId fills tax, city fills paymentMethod and country fills type. logCheckoutPurchase
        // therefore receives these values by position, whatever its parameter names say.
        logCheckoutPurchase(cart, currency, accountId, userId, city, country);
    }
}
