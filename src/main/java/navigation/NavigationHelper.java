package navigation;

import android.view.View;

import com.torlera.core.models.database.Branch;
import branches.Branch2;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.presenters.OnboardingFlow;

import java.util.List;

import kotlin.jvm.functions.Function1;
import app.presenter.OrderView;
import common.NavigationTarget;
import common.AfterSearchFilter;

/**
 * The host's navigation, which the screens reach by casting their activity to it: each method
 * opens one screen (or sheet, dialog, outside page).
 */
public interface NavigationHelper {

    void showFeedback();

    void showLoyaltyRegistration();

    void showQuotationFilter(QuotationFilterEvent event);

    void showSearchResults();

    void showMoreScreen();

    void showLoyaltyOverview();

    void showOrderTemplateSelection(List validOrderTemplates);

    void showReceiptNumber();

    void showAddToOrderTemplateSheet(String productNumber, int quantity, Function1<String, kotlin.Unit> addProductToOrderTemplateCallback);

    void showChat(String accessToken, String chatroomId);

    void showFendeMexCart(String companyId);

    void showOrderDetail(String orderHistoryId);

    void showPriceList();

    void showShop();

    void showSettings();

    void showQuotationOverview();

    void showOrderHistory();

    void showOrderTemplateItems(List orderTemplateItems, int tzOffsetInSeconds);

    void showSearchTerms(String searchString, List searchTerms);

    void showQrCode(String title, String retailerKey, OnboardingFlow onboardingFlow);

    void showReport();

    void showSurvey();

    void showFilterOptions();

    void showCatalog();

    void showConsent(boolean askForMarketingPermission);

    void showGdprConsent(boolean backButtonAvailable, GetGDPRCompanyVersionResponse presenterResponse);

    void showDashboard(List dbWorld, String title, String shop, String diagram, String pathway);

    void showReceiptOverview();

    void showProductSearch();

    void showMessages();

    void showStatus(String retailerKey);

    void showQrCodeConfirmation(String qrCode, String retailerKey);

    void showMessageDetails(String chatId);

    void showRegistration();

    void showQuotationDetail(String quotationId);

    void showGloveImage(byte[] glove, byte[] gloveCosmolux);

    void showAddressPicker(String country, String zipCode, String city, String street);

    void openWebPage(String url, boolean isContent, boolean isShop, boolean nohistory, int flags);

    void showQrCodeInfo(String retailerKey);

    void showAbout();

    void showOrderTemplates();

    void showLoyaltyScore(boolean push);

    void showFendeMex(String id);

    void showFendeMexDetail(String id);

    void showLogin();

    void showOrderHistoryDetail(String invoiceNr, String companyId);

    void showProductDetail(NavigationTarget navigationTarget);

    void showSubscriptions();

    /** The company's contacts (phone, mail, address) of the user's profile. */
    void showContacts();

    /** The carts waiting for the user's approval. */
    void showApprovals();

    /** One cart waiting for approval: its request (none: read only) and order. */
    void showApprovalDetail(String requestId, String orderId);

    /** The payment of a receipt not paid yet. */
    void showReceiptPayment(String receiptId, String receiptType);

    /** The result of a receipt's payment, paid or not, that the provider's return link names. */
    void showReceiptPaymentResult(String receiptId, boolean paid);

    void showSubscriptionDetail(String modelId);

    void showSearchWithFlag(String searchString, boolean push);

    OrderView createOrderView(boolean isForSendDialog);

    void showInfo(String text, boolean showHorizontalLine);

    void showBranchDetail(Branch branch, String retailerKey);

    /** The current company's branches in a country (ISO code), only those of the store types (tags) when there are any. */
    void showBranchList(String countryISO, String[] tags);

    /** The current company's branches on the map, centred on the user's location. */
    void showBranchMap();

    void showProductVariations(ProductVariationsNavigationParams params);

    void showApplicationWorld(ApplicationWorldDisplayItem applicationWorld, View sharedView);

    /** The application worlds (the profile's row); a world's tap opens showApplicationWorld. */
    void showApplicationWorlds();

    /** The user's favourite products (the profile's row); a favourite's tap opens its product page. */
    void showFavorites();

    /** The products recommended in a dashboard group (its type, template, parameters and media code); a tapped one opens its category. */
    void showRecommendations(String responseType, String template, List<String> parameters, String mediaCode);

    /** The products recommended to the user, one at a time (the profile's row). */
    void showRecommendations();

    /** A dashboard's list of products (by number, with its media code); a tapped one opens its page. */
    void showProductList(List<String> productNumbers, String mediaCode);

    /** The top sellers (the profile's row); a tapped one opens its page. */
    void showTopSellers();

    /** The models viewed last (the dashboard's and the profile's row); a tapped one opens its page. */
    void showLastViewed();

    void showSearchFilter(int selectedSortingIndex);

    /** The customer's service contract, to book or cancel (the profile's row). */
    void showContracts();

    /** The user's customer card with its code (the profile's row). */
    void showCustomerCard();

    /** The company's languages, one to choose as the app's (the settings' row). */
    void showLanguages();

    /** Whether the scanner offers its scan button (the settings' row). */
    void showScanSettings();

    void showProfile(String userId);

    void showSearchFor(String articleNo, String retailerKey);

    void showFeedbackForm(String formKey, String emailAddress);

    void showHelp();

    void showCategories();

    void restartApp(boolean appWasInBackground);

    void showBasket();

    void showGloveImageFinder();

    void showOrderHistoryFilter(String url, String operationModeRetail, String operationModeBusiness);

    void showFendeMexInfo();

    void showGloveResult();

    void showShopList();

    void showListing();

    void showFilter(AfterSearchFilter currentFilter);

    void showSearchResultsFor(String searchArticleNumber, String retailerKey);

    void showPlantSearch(String retailerKey);

    void showStart();

    void showCart();

    void showInputDialog(String dialogTitle, String dialogMessage);

    void showSettingsDetail(String listTitle, String listHint, String listCallId, String key);

    void showCategoryList();

    void showInfoDialog(String infoDialogTitle, String infoDialogBodyText);

    void showPlantDetail(String articleNo);

    void openNotificationSettings();

    void showNotes();

    void showEmptyState();

    void showQrCodeSearch(String title, String text, String[] retailerKeySet);

    void showRequisition(String requisitionID);

    void showOrderHistoryFilterSheet(BusEvents.OrderHistoryFilterEvent currentFilter);

    void showNotice();

    void showGdprDialog(boolean asBackButton, GetGDPRCompanyVersionResponse presenterResponse);

    /** Opens the checkout form for the cart (the cart's continue button). */
    void showCheckout();

    /** The checkout form is complete: the order summary, where the order is placed (with the provider's status: back from its payment). */
    void showOrderSummary(String paymentStatus);

    /** Same-day delivery: the branches to choose from (SameDayFragment), each with the cart's articles (JSON map), and the timeframe. */
    void showSameDayCombinations(String articles, String timeframe);

    /** Opens the customer's delivery addresses to pick the one the order goes to. */
    void showDeliveryAddresses();

    /** The order went through: the order success screen for its delivery type and confirmation e-mail. */
    void showOrderSuccess(String deliveryType, String email);

    /** Scan &amp; Go: the manual product screen (an article added by its number, not scanned). */
    void navigate();

    /** Scan &amp; Go: the checkout (cost center, order number) of the store plant, before its summary; addToBackStack keeps the cart below it. */
    void openPlantPage(String plant, boolean addToBackStack);

    /** Scan &amp; Go: the transfer of the plant's order once the store's deactivator has neutralized the articles. */
    void showFendeMexTransfer(String plant);

    /** Scan &amp; Go: the cart of the store plant, opened anew (after its state was reset). */
    void openCart(String plant);

    /** A web page with a title inside the app; the onboarding flow it belongs to, if any. */
    void openExternalPage(String title, String url, OnboardingFlow flow);

    /** Scan &amp; Go: the order success screen of the transferred order (its order number). */
    void showErrorPage(String orderNumber);

    /** A web page inside the app. */
    void openWebPage(String url);

    /** Chat and branch search: the detail of the branch the bot or the search named (branch number), opened from the given source. */
    void openRange(String branchId, String source);

    /** Chat: the chat screen (ChatFragment.newInstance(chatId, senderId)) of one conversation. */
    void openDialogTitle(String title, String chatId);

    /** Scan: the preview of a scanned article (ScanPreviewPresenter) with the scanned quantity, to put it into the cart. */
    void showScanPreview(ScanMetaData scanMetaData, int quantity);

    /** Search by scanning: the scanner takes the search screen's place. */
    void clearSearch();

    /** The search results for a term typed (or picked) on the search screen, in the given catalog. */
    void showPrice(String searchTerm, String catalogId);

    /** The search results for a term in a catalog, from a category or a request of its own. */
    void showPriceDetails(String categoryId, String catalogId, String searchTerm, String requestId);

    /** The search results for a category of a catalog (or for a term when no category is given). */
    void openSearch(String searchTerm, String catalogId, String categoryId, String mediaCode);

    /** The search results for a term in a catalog (the order history's search calls it too). */
    void openSearch(String searchTerm, String catalogId);

    /** A page of HTML content (or, without content, the page at url) under a title. */
    void openWebPage(String html, String title, String url);

    /** The branches that have the product; branch is the one picked, null for the nearest ones. */
    void openBranch(Branch2 branch, String productNumber);

    /** The page of a brand. */
    void openBrandPage(String brand);

    /** The products of a category (the search results within it). */
    void openCategoryList(String searchTerm, String catalogId, String categoryId, String mediaCode);

    /** The help page of a category. */
    void openCategoryHelp(String categoryId);

    /** The media viewer at the given position. */
    void openGallery(List<String> media, int position);
    /** A link of an order history row: the page at url, titled. */
    void openLink(String url, String text, String title);

    /** The receipt detail (ReceiptDetailPresenter: receipt number, source, customer number). */
    void openFilterSummary(String receiptNo, String receiptDate, String customerId, String source);

    /** The login screen's "forgot password" option: the password reset. */
    void openDone();

    /** The host's progress overlay over the login screen. */
    void setProgressVisible(boolean visible, boolean animate);

    /** The login screen's "choose a company" option (called with true): the company selection. */
    void setLoadingVisible(boolean visible);
}
