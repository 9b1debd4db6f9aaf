/*
 * Turns navigation requests of NavigationHelper and DashboardFragment.Navigator into screens for
 * the concrete activity. Each route builds its fragment through a static newInstance or a builder,
 * then hands it to one of five abstract display hooks: mostly replaceFragment, otherwise
 * pushFragment, showFragmentWithFlags, showFragmentWithSharedElement or showGdprFragment. A few
 * routes bypass these hooks: openWebPage with isContent starts a viewing intent, restartApp starts
 * StartActivity in a fresh task, openNotificationSettings opens the system screen, and
 * showAddToOrderTemplateSheet shows its sheet itself. Many Navigator methods only forward to
 * another route here, so changing one route can move several entry points. The only state is a
 * progress bar made on first use, and createFullscreenIntent packs a fragment's class and
 * arguments for FullscreenActivity.
 */
package com.welsaza.android.wuerth.wuerthapp.views.mainnavigation;

import app.productdetail.ProductDetailFragment;

import navigation.NavigationHelper;

import app.receipts.ReceiptNumberFragment;
import app.receipts.ReceiptOverviewFragment;

import fendemex.PlantSearchFragment;
import fendemex.FendeMexInfoFragment;
import fendemex.FendeMexResultFragment;
import fendemex.FendeMexCheckoutFragment;
import fendemex.FendeMexTransferFragment;
import app.fendemex.FendeMexFragment;
import app.fendemex.PlantDetailFragment;
import app.fendemex.FendeMexCartFragment;
import fendemex.FendeMexSearchFragment;
import fendemex.FendeMexManualProductFragment;

import kotlin.jvm.functions.Function1;

import gdpr.GdprFragmentBuilder;
import gdpr.GdprDialogBuilder;

import app.contact.ContactFragmentBuilder;
import approvals.ApprovalDetailFragment;
import approvals.ApprovalOverviewFragment;

import app.subscriptions.AddProductToSubscriptionFragment;
import app.subscriptions.SubscriptionsFragment;
import app.subscriptions.RequisitionDetailFragment;

import shop.ShopFragmentBuilder;

import app.quotation.QuotationOverviewFragment;
import app.quotation.QuotationDetailFragment;
import quotation.QuotationFilterFragmentBuilder;

import app.qrcode.QrCodeFragment;
import qrcode.QrCodeInfoBuilder;
import qrcode.QrCodeConfirmationFragment;
import qrcode.QrCodeSearchBuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import branches.BranchDetailFragment;
import branches.BranchListFragment;
import branches.BranchMapFragment;
import branches.NoticeBuilder;
import branches.Branch2;
import branches.ProductBranchesFragment;
import gallery.GalleryFragment;

import common.NavigationTarget;
import common.AfterSearchFilter;

import com.welsaza.android.wuerth.wuerthapp.views.StartActivity;
import com.welsaza.android.wuerth.wuerthapp.views.WuerthActivity;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.presenters.OnboardingFlow;
import com.torlera.core.services.ShippingAddressServiceImpl;

import app.cart.ui.CartFragment;

import forms.FeedbackBuilder;
import forms.FilterFragmentBuilder;
import forms.FilterSummaryFragment;
import forms.ReceiptPaymentFragment;
import forms.ReceiptPaymentResultFragment;

import java.util.ArrayList;
import java.util.List;

import searchresults.SearchResultsBuilder;

import account.AboutFragmentBuilder;
import account.SettingsFragment;
import com.welsaza.android.wuerth.wuerthapp.views.login.LoginFragment;
import com.welsaza.android.wuerth.wuerthapp.views.login.ResetPasswordFragment;
import com.torlera.core.models.presenters.LoginType;
import account.CompanySelectionFragment;
import account.ConsentBuilder;

import app.orderhistory.OrderHistoryOverviewFragment;
import orderhistory.OrderHistoryDetailBuilder;
import orderhistory.OrderHistoryFilterBuilder;
import orderhistory.OrderHistorySearchBuilder;

import chat.ui.ChatFragment;
import chat.ui.ListFragment;

import base.BaseFragment;

import feedback.FeedbackFragmentBuilder;

import loyaltyregistration.LoyaltyRegistrationBuilder;

import more.MoreScreenBuilder;

import loyalty.LoyaltyOverviewFragment;
import loyalty.LoyaltyScoreFragment;

import ordertemplates.OrderTemplateSelectionBuilder;
import ordertemplates.AddProductToOrderTemplateSheet;
import ordertemplates.OrderTemplateListBuilder;

import ordertemplateitems.OrderTemplateItemsFragment;

import orders.OrderDetailFragment;

import pricelist.PriceListBuilder;

import basket.SearchTermsFragment;
import basket.BasketFragment;
import basket.NotesFragment;

import applicationworld.ReportBuilder;
import applicationworld.ApplicationWorldFragment;
import applicationworld.ApplicationWorldBuilder;
import applicationworld.ApplicationWorldsFragment;

import favorites.FavoritesFragment;
import recommendations.RecommendationsFragment;

import survey.SurveyBuilder;

import catalog.CatalogBuilder;

import dashboard.DashboardDetailFragment;
import dashboard.DashboardFragment;
import dashboard.LastViewedFragment;
import dashboard.TopSellerFragment;
import deeplink.DeepLinkRouter;
import dashboard.DashboardRecommendationsFragment;

import productsearch.ProductSearchBuilder;
import productsearch.SearchFilterFragment;

import messages.MessagesFragment;

import status.StatusFragmentBuilder;

import registration.RegistrationBuilder;

import app.melberia.image.MelbeRiaFragment;
import app.melberia.image.GloveImageFragment;

import address.AddressPickerBuilder;
import address.DeliveryAddressesFragment;
import address.ShippingAddressMigrationFragment;
import platform.PreferencesStore;
import checkout.CheckoutFormFragment;
import checkout.CheckoutFragment;
import checkout.OrderSuccessFragment;

import app.presenter.OrderView;

import info.InfoFragmentBuilder;
import info.InfoDialogBuilder;
import scanner.ScannerFragmentBuilder;
import scanpreview.ScanPreviewFragment;
import com.torlera.core.models.presenters.ScanMetaData;

import com.torlera.core.models.database.Branch;

import variations.ProductVariationsFragment;

import profile.ProfileFragment;
import profile.ContractsFragment;
import profile.CustomerCardFragment;
import account.LanguagesFragment;
import account.ScanSettingsFragment;

import app.search.SearchFragment;
import app.search.SearchResultsFragment;
import app.search.FilterFragment;

import help.HelpBuilder;

import categories.CategoryFragmentBuilder;

import categorylist.CategoryBuilder;

import gloveresult.GloveResultBuilder;

import shoplist.ShopBuilder;

import start.StartFragment;

import input.InputDialogBuilder;

import settingsdetail.SettingsDetailBuilder;

import empty.EmptyStateFragment;

public abstract class NavigatingActivity extends WuerthActivity implements NavigationHelper, DashboardFragment.Navigator {

    @Override public void showFeedback() {
        // Screens without arguments come from a fresh builder's build(); how replaceFragment
        // treats the current screen and the back stack is decided by the subclass.
        replaceFragment(new FeedbackFragmentBuilder().build());
    }

    @Override public void showLoyaltyRegistration() {
        replaceFragment(new LoyaltyRegistrationBuilder().build());
    }

    @Override public void showQuotationFilter(QuotationFilterEvent event) {
        // Goes through showFragmentWithFlags with flags 0, as most non-replacing routes here do;
        // the subclass decides what the flags change.
        showFragmentWithFlags(new QuotationFilterFragmentBuilder().setFilterEvent(event).build(), 0);
    }

    @Override public void showSearchResults() {
        replaceFragment(new SearchResultsBuilder().build());
    }

    @Override public void showMoreScreen() {
        replaceFragment(new MoreScreenBuilder().build());
    }

    @Override public void showLoyaltyOverview() {
        replaceFragment(LoyaltyOverviewFragment.newInstance());
    }

    @Override public void showOrderTemplateSelection(List validOrderTemplates) {
        // The list is copied into a new ArrayList before it reaches the builder, so later adds or
        // removes on the caller's list do not reach the screen.
        replaceFragment(new OrderTemplateSelectionBuilder().setOrderTemplates(new ArrayList<>(validOrderTemplates)).build());
    }

    @Override public void showReceiptNumber() {
        showFragmentWithFlags(ReceiptNumberFragment.newInstance(), 0);
    }

    @Override public void showAddToOrderTemplateSheet(String productNumber, int quantity, Function1<String, kotlin.Unit> addProductToOrderTemplateCallback) {
        // The sheet bypasses the subclass hooks and is shown as a dialog through the support
        // FragmentManager under a fixed tag; the callback is attached before show() so it is set
        // when the sheet appears.
        AddProductToOrderTemplateSheet addProductToOrderTemplateSheet = AddProductToOrderTemplateSheet.newInstance(productNumber, quantity);
        addProductToOrderTemplateSheet.setCallback(addProductToOrderTemplateCallback);
        addProductToOrderTemplateSheet.show(getSupportFragmentManager(), "AddProductToOrderTemplateBottomSheetDialogFragment");
    }

    @Override public void showChat(String accessToken, String chatroomId) {
        // Chat screens reached through openDialogTitle also end here, with that method's two
        // strings in the same order.
        showFragmentWithFlags(ChatFragment.newInstance(accessToken, chatroomId), 0);
    }

    @Override public void showFendeMexCart(String companyId) {
        showFragmentWithFlags(FendeMexCartFragment.newInstance(companyId), 0);
    }

    @Override public void showOrderDetail(String orderHistoryId) {
        replaceFragment(OrderDetailFragment.newInstance(orderHistoryId));
    }

    @Override public void showPriceList() {
        replaceFragment(new PriceListBuilder().build());
    }

    @Override public void showShop() {
        replaceFragment(new ShopFragmentBuilder().build());
    }

    @Override public void showSettings() {
        BaseFragment settingsFragment = SettingsFragment.newInstance();
        showFragmentWithFlags(settingsFragment, 0);
    }

    @Override public void showQuotationOverview() {
        replaceFragment(QuotationOverviewFragment.newInstance());
    }

    @Override public void showOrderHistory() {
        replaceFragment(OrderHistoryOverviewFragment.newInstance());
    }

    @Override public void showOrderTemplateItems(List orderTemplateItems, int tzOffsetInSeconds) {
        // Callers must pass an ArrayList: the list is cast, not copied as in
        // showOrderTemplateSelection, and any other List type throws ClassCastException here.
        replaceFragment(OrderTemplateItemsFragment.newInstance(tzOffsetInSeconds, (ArrayList) orderTemplateItems));
    }

    @Override public void showSearchTerms(String searchString, List searchTerms) {
        showFragmentWithFlags(SearchTermsFragment.newInstance(searchString, searchTerms), 0);
    }

    @Override public void showQrCode(String title, String retailerKey, OnboardingFlow onboardingFlow) {
        // The fragment takes retailerKey before title, the reverse of this method's parameter
        // order.
        replaceFragment(QrCodeFragment.newInstance(retailerKey, title, onboardingFlow));
    }

    @Override public void showReport() { replaceFragment(new ReportBuilder().build()); }

    @Override public void showSurvey() {
        replaceFragment(new SurveyBuilder().build());
    }

    @Override public void showFilterOptions() {
        FilterFragmentBuilder filterFragmentBuilder = new FilterFragmentBuilder();
        showFragmentWithFlags(filterFragmentBuilder.build(), 0);
    }

    @Override public void showCatalog() {
        replaceFragment(new CatalogBuilder().build());
    }

    @Override public void showConsent(boolean askForMarketingPermission) {
        ConsentBuilder consentBuilder = new ConsentBuilder().setAskForMarketingPermission(askForMarketingPermission);
        showFragmentWithFlags(consentBuilder.build(), 0);
    }

    @Override public void showGdprConsent(boolean backButtonAvailable, GetGDPRCompanyVersionResponse presenterResponse) {
        // GDPR consent uses the separate showGdprFragment hook instead of replaceFragment, while
        // showGdprDialog below builds its dialog through showFragmentWithFlags.
        showGdprFragment(new GdprFragmentBuilder().setBackButtonAvailable(backButtonAvailable).setResponse(presenterResponse).build());
    }

    @Override public void showDashboard(List dbWorld, String title, String shop, String diagram, String pathway) {
        replaceFragment(DashboardFragment.newInstance(dbWorld, title, shop, diagram, pathway));
    }

    @Override public void showReceiptOverview() {
        replaceFragment(ReceiptOverviewFragment.newInstance());
    }

    @Override public void showProductSearch() {
        ProductSearchBuilder productSearchBuilder = new ProductSearchBuilder();
        showFragmentWithFlags(productSearchBuilder.build(), 0);
    }

    @Override public void showMessages() {
        // The same fragment serves showMessageDetails, which passes a chat id and shows it with
        // flags 0; here the chat id is null and the screen replaces the current one.
        replaceFragment(MessagesFragment.newInstance(null));
    }

    @Override public void showStatus(String retailerKey) {
        replaceFragment(new StatusFragmentBuilder().setRetailerKey(retailerKey).build());
    }

    @Override public void showQrCodeConfirmation(String qrCode, String retailerKey) {
        replaceFragment(QrCodeConfirmationFragment.newInstance(qrCode, retailerKey));
    }

    @Override public void showMessageDetails(String chatId) {
        showFragmentWithFlags(MessagesFragment.newInstance(chatId), 0);
    }

    @Override public void showRegistration() {
        replaceFragment(new RegistrationBuilder().build());
    }

    @Override public void showQuotationDetail(String quotationId) { replaceFragment(QuotationDetailFragment.newInstance(quotationId)); }

    @Override public void showGloveImage(byte[] glove, byte[] gloveCosmolux) {
        replaceFragment(MelbeRiaFragment.newInstance(glove, gloveCosmolux));
    }

    @Override public void showAddressPicker(String country, String zipCode, String city, String street) {
        replaceFragment(new AddressPickerBuilder()
                .setCountry(country)
                .setZipCode(zipCode)
                .setCity(city)
                .setStreet(street)
                .build());
    }

    @Override public void openWebPage(String url, boolean isContent, boolean isShop, boolean nohistory, int flags) {
        // isContent picks the route. True hands url to an outside app through ACTION_VIEW and
        // ignores isShop, nohistory and flags. False builds OrderDetailFragment's in-app page and
        // passes flags on. For example, openWebPage(u, false, true, false, 0) shows the in-app
        // page with isShop true and flags 0.
        if (isContent) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app handles the parsed URI, startActivity throws
            // ActivityNotFoundException, and nothing here catches it.
            startActivity(browserIntent);
        } else {
            // This is the only call in the class that passes flags other than a literal 0 to
            // showFragmentWithFlags.
            showFragmentWithFlags(OrderDetailFragment.Companion.create(url, isShop, nohistory), flags);
        }
    }

    @Override public void showQrCodeInfo(String retailerKey) {
        replaceFragment(new QrCodeInfoBuilder().setRetailerKey(retailerKey).build());
    }

    @Override public void showAbout() {
        AboutFragmentBuilder aboutFragmentBuilder = new AboutFragmentBuilder();
        showFragmentWithFlags(aboutFragmentBuilder.build(), 0);
    }


    @Override public void showOrderTemplates() { replaceFragment(new OrderTemplateListBuilder().build()); }

    @Override public void showLoyaltyScore(boolean push) {
        LoyaltyScoreFragment loyaltyScoreFragment = LoyaltyScoreFragment.newInstance();
        // push picks pushFragment over replaceFragment for the same fragment; showSearchWithFlag
        // and openPlantPage use the same two-way choice.
        if (push) {
            pushFragment(loyaltyScoreFragment);
        } else {
            replaceFragment(loyaltyScoreFragment);
        }
    }

    @Override public void showFendeMex(String id) {
        replaceFragment(FendeMexFragment.newInstance(id));
    }

    @Override public void showFendeMexDetail(String id) {
        replaceFragment(FendeMexResultFragment.newInstance(id));
    }

    /**
     * Customer login, with false as the fragment's first argument, shown with flags 0 rather than
     * replacing the current screen.
     */
    @Override public void showLogin() { showFragmentWithFlags(LoginFragment.newInstance(false, LoginType.CUSTOMER), 0); }

    @Override public void showOrderHistoryDetail(String invoiceNr, String companyId) {
        replaceFragment(new OrderHistoryDetailBuilder().setInvoiceNumber(invoiceNr)
                .setCompanyId(companyId)
                .build());
    }

    @Override public void showProductDetail(NavigationTarget navigationTarget) {
        // navigateTo from the dashboard forwards here, so both entry points open the same product
        // detail screen.
        replaceFragment(ProductDetailFragment.newInstance(navigationTarget));
    }

    @Override public void showSubscriptions() {
        replaceFragment(SubscriptionsFragment.newInstance());
    }

    @Override public void showContacts() {
        replaceFragment(new ContactFragmentBuilder().build());
    }

    @Override public void showApprovals() {
        replaceFragment(ApprovalOverviewFragment.newInstance());
    }

    @Override public void showApprovalDetail(String requestId, String orderId) {
        replaceFragment(ApprovalDetailFragment.newInstance(requestId, orderId));
    }

    @Override public void showReceiptPayment(String receiptId, String receiptType) {
        replaceFragment(ReceiptPaymentFragment.newInstance(receiptId, receiptType));
    }

    @Override public void showReceiptPaymentResult(String receiptId, boolean paid) {
        replaceFragment(ReceiptPaymentResultFragment.newInstance(receiptId, paid));
    }

    @Override public void showSubscriptionDetail(String modelId) {
        // The subscription detail opens AddProductToSubscriptionFragment for the model id, shown
        // with flags 0 instead of replacing.
        showFragmentWithFlags(AddProductToSubscriptionFragment.newInstance(modelId), 0);
    }

    @Override public void showSearchWithFlag(String searchString, boolean push) {
        if (push) {
            pushFragment(FendeMexSearchFragment.newInstance(searchString));
        } else {
            replaceFragment(FendeMexSearchFragment.newInstance(searchString));
        }
    }

    @Override public OrderView createOrderView(boolean isForSendDialog) {
        // Builds a consent fragment with isForSendDialog as its marketing-permission flag and
        // returns it as an OrderView without showing it; displaying it is left to the caller.
        return new ConsentBuilder().setAskForMarketingPermission(isForSendDialog).build();
    }

    @Override public void showInfo(String text, boolean showHorizontalLine) {
        showFragmentWithFlags(new InfoFragmentBuilder().setText(text).setShowHorizontalLine(showHorizontalLine).build(), 0);
    }

    @Override public void showBranchDetail(Branch branch, String retailerKey) {
        replaceFragment(BranchDetailFragment.newInstance(branch, retailerKey));
    }

    @Override public void showBranchList(String countryISO, String[] tags) {
        replaceFragment(BranchListFragment.newInstance(countryISO, tags));
    }

    @Override public void showBranchMap() {
        replaceFragment(new BranchMapFragment());
    }

    @Override public void showProductVariations(ProductVariationsNavigationParams params) {
        replaceFragment(ProductVariationsFragment.newInstance(params));
    }

    private Transition createSharedElementTransition() {
        // Each call builds a new set, so the enter and return transitions in showApplicationWorld
        // are separate objects; ORDERING_TOGETHER runs the bounds and transform changes at the
        // same time.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ChangeTransform());
        return transitionSet;
    }

    @Override public void showApplicationWorld(ApplicationWorldDisplayItem applicationWorld, View sharedView) {
        ApplicationWorldFragment fragment = new ApplicationWorldBuilder().setItem(applicationWorld).build();

        // Both shared-element transitions must be on the fragment before it reaches
        // showFragmentWithSharedElement, together with the view it animates from.
        Transition enterTransition = createSharedElementTransition();
        fragment.setSharedElementEnterTransition(enterTransition);
        Transition returnTransition = createSharedElementTransition();
        fragment.setSharedElementReturnTransition(returnTransition);

        showFragmentWithSharedElement(fragment, sharedView);
    }

    @Override public void showSearchFilter(int selectedSortingIndex) {
        SearchFilterFragment searchFilterFragment = SearchFilterFragment.newInstance(selectedSortingIndex);
        showFragmentWithFlags(searchFilterFragment, 0);
    }

    @Override public void showApplicationWorlds() {
        replaceFragment(ApplicationWorldsFragment.newInstance());
    }

    @Override public void showFavorites() {
        replaceFragment(FavoritesFragment.newInstance());
    }

    @Override public void showContracts() {
        replaceFragment(ContractsFragment.newInstance());
    }

    @Override public void showCustomerCard() {
        replaceFragment(CustomerCardFragment.newInstance());
    }

    @Override public void showLanguages() {
        replaceFragment(LanguagesFragment.newInstance());
    }

    @Override public void showScanSettings() {
        replaceFragment(ScanSettingsFragment.newInstance());
    }

    @Override public void showRecommendations(String responseType, String template, List<String> parameters, String mediaCode) {
        replaceFragment(DashboardRecommendationsFragment.newInstance(responseType, template, parameters, mediaCode));
    }

    @Override public void showRecommendations() {
        replaceFragment(RecommendationsFragment.newInstance());
    }

    @Override public void showProductList(List<String> productNumbers, String mediaCode) {
        // openProductList from the dashboard forwards here with the same product numbers and media
        // code.
        replaceFragment(DashboardDetailFragment.newInstance(productNumbers, mediaCode));
    }

    @Override public void showTopSellers() {
        replaceFragment(TopSellerFragment.newInstance());
    }

    @Override public void showLastViewed() {
        replaceFragment(LastViewedFragment.newInstance());
    }

    // The dashboard's screens of other areas (DashboardFragment.Navigator), by the routes.

    @Override public void navigateTo(NavigationTarget target) {
        // Each Navigator method below only forwards to a route of this class, so changing a route
        // also changes what the dashboard opens.
        showProductDetail(target);
    }

    @Override public void openCategory(String catalogId, String categoryId, String mediaCode) {
        // Trace: openCategory("c1", "k7", "m") calls openSearch("", "c1", "k7", "m"), which calls
        // showPriceDetails("k7", "c1", "", "m"). That builds a SearchResultsFragment with an empty
        // term in catalog c1 and category_id k7.
        openSearch("", catalogId, categoryId, mediaCode);
    }

    @Override public void openProductList(List<String> productNumbers, String mediaCode) {
        showProductList(productNumbers, mediaCode);
    }

    @Override public void openBranch(String plant, String source) {
        // Goes through openRange, which opens BranchDetailFragment with plant as the branch id;
        // the overload openBranch(Branch2, String) below opens a different screen.
        openRange(plant, source);
    }

    @Override public void openVariations(ProductVariationsNavigationParams productVariations) {
        showProductVariations(productVariations);
    }

    @Override public void openShortcuts(List items, String text1, String text2, String text3, String text4) {
        // The list and the four texts map in order onto showDashboard's dbWorld, title, shop,
        // diagram and pathway.
        showDashboard(items, text1, text2, text3, text4);
    }

    @Override public void openDeeplink(String deeplink) {
        // Whatever fragment DeepLinkRouter.fromUrl builds for the URL is shown through
        // replaceFragment.
        replaceFragment(DeepLinkRouter.fromUrl(deeplink));
    }

    @Override public void showProfile(String userId) {
        replaceFragment(ProfileFragment.newInstance(userId));
    }

    @Override public void showSearchFor(String articleNo, String retailerKey) { replaceFragment(SearchFragment.newInstance(articleNo, retailerKey)); }

    @Override public void showFeedbackForm(String formKey, String emailAddress) {
        replaceFragment(new FeedbackBuilder().setFormKey(formKey)
                .setEmailAddress(emailAddress)
                .build());
    }

    @Override public void showHelp() {
        replaceFragment(new HelpBuilder().build());
    }

    @Override public void showCategories() {
        replaceFragment(new CategoryFragmentBuilder().build());
    }

    @Override public void restartApp(boolean appWasInBackground) {
        // Targets StartActivity and carries appWasInBackground under StartActivity.restartKey for
        // it to read.
        Context context = NavigatingActivity.this;
        Intent i = new Intent(context, StartActivity.class);
        i.putExtra(StartActivity.restartKey, appWasInBackground);
        // CLEAR_TASK only takes effect together with NEW_TASK. Combined, they clear the whole
        // current task, this activity included, so StartActivity starts a fresh task and back
        // cannot return to the old screens.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override public void showBasket() {
        showFragmentWithFlags(BasketFragment.newInstance(), 0);
    }

    @Override public void showGloveImageFinder() {
        replaceFragment(GloveImageFragment.newInstance());
    }

    @Override public void showOrderHistoryFilter(String url, String operationModeRetail, String operationModeBusiness) {
        replaceFragment(new OrderHistorySearchBuilder().setUrl(url)
                .setOperationModeRetail(operationModeRetail)
                .setOperationModeBusiness(operationModeBusiness)
                .build());
    }

    @Override public void showFendeMexInfo() {
        replaceFragment(FendeMexInfoFragment.newInstance());
    }

    @Override public void showGloveResult() {
        GloveResultBuilder gloveResultBuilder = new GloveResultBuilder();
        showFragmentWithFlags(gloveResultBuilder.build(), 0);
    }

    @Override public void showShopList() {
        ShopBuilder shopBuilder = new ShopBuilder();
        replaceFragment(shopBuilder.build());
    }

    @Override public void showListing() {
        replaceFragment(ListFragment.newInstance());
    }

    @Override public void showFilter(AfterSearchFilter currentFilter) {
        showFragmentWithFlags(FilterFragment.newInstance(currentFilter), 0);
    }

    @Override public void showSearchResultsFor(String searchArticleNumber, String retailerKey) {
        // SearchResultsFragment's second argument gets a retailer key here but a catalog id in
        // showPrice and openSearch; the fragment receives only the string.
        replaceFragment(SearchResultsFragment.newInstance(searchArticleNumber, retailerKey));
    }

    @Override public void showPlantSearch(String retailerKey) {
        replaceFragment(PlantSearchFragment.newInstance(retailerKey));
    }

    @Override public void showStart() {
        replaceFragment(StartFragment.newInstance());
    }

    @Override public void showCart() {
        replaceFragment(CartFragment.newInstance());
    }

    @Override public void showInputDialog(String dialogTitle, String dialogMessage) {
        replaceFragment(new InputDialogBuilder().setTitle(dialogTitle)
                .setMessage(dialogMessage)
                .build());
    }

    @Override public void showSettingsDetail(String listTitle, String listHint, String listCallId, String key) {
        replaceFragment(new SettingsDetailBuilder().setTitle(listTitle)
                .setHint(listHint)
                .setCallId(listCallId)
                .setKey(key)
                .build());
    }

    @Override public void showCategoryList() {
        replaceFragment(new CategoryBuilder().build());
    }

    @Override public void showInfoDialog(String infoDialogTitle, String infoDialogBodyText) {
        showFragmentWithFlags(new InfoDialogBuilder().setTitle(infoDialogTitle)
                .setBodyText(infoDialogBodyText)
                .build(), 0);
    }

    @Override public void showPlantDetail(String articleNo) {
        replaceFragment(PlantDetailFragment.newInstance(articleNo));
    }

    @Override public void openNotificationSettings() {
        Intent notificationSettings = new Intent();
        notificationSettings.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The SDK check picks the extras the settings screen reads. Up to API 25, the package and
        // uid go under the plain keys app_package and app_uid. From API 26, only the package goes
        // under the android.provider extra key. On API 25 both plain extras are set; on API 28
        // only the provider key is.
        if (Build.VERSION.SDK_INT <= 25) {
            notificationSettings.putExtra("app_package", getPackageName());
            notificationSettings.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            notificationSettings.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        }
        startActivity(notificationSettings);
    }

    @Override public void showNotes() {
        NotesFragment notesFragment = NotesFragment.newInstance();
        showFragmentWithFlags(notesFragment, 0);
    }

    @Override public void showEmptyState() { replaceFragment(EmptyStateFragment.newInstance()); }

    @Override public void showQrCodeSearch(String title, String text, String[] retailerKeySet) {
        replaceFragment(new QrCodeSearchBuilder().setTitle(title)
                .setText(text)
                .setRetailerKeys(retailerKeySet)
                .build());
    }

    @Override public void showRequisition(String requisitionID) { replaceFragment(RequisitionDetailFragment.newInstance(requisitionID)); }

    @Override public void showOrderHistoryFilterSheet(BusEvents.OrderHistoryFilterEvent currentFilter) {
        showFragmentWithFlags(new OrderHistoryFilterBuilder().setFilterEvent(currentFilter).build(), 0);
    }

    @Override public void showNotice() { replaceFragment(new NoticeBuilder().build()); }

    @Override public void showGdprDialog(boolean asBackButton, GetGDPRCompanyVersionResponse presenterResponse) {
        showFragmentWithFlags(new GdprDialogBuilder().setBackButtonAvailable(asBackButton).setResponse(presenterResponse).build(), 0);
    }

    /** Links of a list open as in-app web pages. */
    @Override public void openLink(String url, String text, String title) {
        // Takes openWebPage's in-app branch with isShop and nohistory false and flags 0, so the
        // link never goes to an outside app.
        openWebPage(url, false, false, false, 0);
    }

    @Override public void openFilterSummary(String title, String subtitle, String icon, String summary) {
        showFragmentWithFlags(FilterSummaryFragment.newInstance(title, subtitle, icon, summary), 0);
    }

    /** The login screen's "forgot password" option: the reset password screen. */
    @Override public void openDone() {
        replaceFragment(ResetPasswordFragment.newInstance());
    }

    /**
     * Null until the first setProgressVisible call, then kept and reused for the activity's
     * lifetime.
     */
    private ProgressBar progressView;

    /**
     * An indeterminate progress bar over the content, while a screen works. It appears and goes
     * at once, animate or not.
     */
    @Override public void setProgressVisible(boolean visible, boolean animate) {
        // Made lazily: the first call adds one centered, wrap-content bar to the
        // android.R.id.content FrameLayout, and later calls reuse it, so repeated calls never
        // stack bars. A first call with visible false still creates the bar, then hides it.
        if (progressView == null) {
            progressView = new ProgressBar(this);
            FrameLayout content = findViewById(android.R.id.content);
            content.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // GONE rather than INVISIBLE, so the hidden bar takes no room in the content layout.
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The login screen's company option (true): the company selection; false takes the progress away. */
    @Override public void setLoadingVisible(boolean visible) {
        if (visible) {
            replaceFragment(CompanySelectionFragment.newInstance());
        } else {
            // Reaches setProgressVisible(false, false), which creates the bar first if no earlier
            // call made it, then hides it.
            setProgressVisible(false, false);
        }
    }

    /** Search by scanning: the scanner (online) takes the search screen's place. */
    @Override public void clearSearch() {
        replaceFragment(new ScannerFragmentBuilder().setOfflineMode(false).build());
    }

    @Override public void showPrice(String searchTerm, String catalogId) {
        replaceFragment(SearchResultsFragment.newInstance(searchTerm, catalogId));
    }

    /** The results screen searches the term, in the category where one is given. */
    @Override public void showPriceDetails(String categoryId, String catalogId, String searchTerm, String requestId) {
        SearchResultsFragment results = SearchResultsFragment.newInstance(searchTerm, catalogId);
        // requireArguments throws IllegalStateException if newInstance set no arguments.
        // category_id is added after creation and before replaceFragment, so the fragment finds it
        // with its other arguments. Trace: showPriceDetails("k7", "c1", "drill", "r") shows
        // results for "drill" in catalog c1 with category_id k7. A null categoryId puts null under
        // the key.
        results.requireArguments().putString("category_id", categoryId);
        replaceFragment(results);
    }

    @Override public void openSearch(String searchTerm, String catalogId, String categoryId, String mediaCode) {
        // Reorders the arguments for showPriceDetails, which takes categoryId first and searchTerm
        // third.
        showPriceDetails(categoryId, catalogId, searchTerm, mediaCode);
    }

    @Override public void openSearch(String searchTerm, String catalogId) {
        // Unlike the four-argument overload, this adds no category_id to the fragment's arguments.
        replaceFragment(SearchResultsFragment.newInstance(searchTerm, catalogId));
    }

    @Override public void navigate() {
        replaceFragment(FendeMexManualProductFragment.newInstance());
    }

    /** The checkout of the plant's Scan & Go (FendeMexCheckoutPresenter2's view), which leads to its summary. */
    @Override public void openPlantPage(String plant, boolean addToBackStack) {
        // True pushes and false replaces, each time with a new checkout fragment for the plant.
        if (addToBackStack) {
            pushFragment(FendeMexCheckoutFragment.newInstance(plant));
        } else {
            replaceFragment(FendeMexCheckoutFragment.newInstance(plant));
        }
    }

    @Override public void showFendeMexTransfer(String plant) {
        replaceFragment(FendeMexTransferFragment.newInstance(plant));
    }

    @Override public void openCart(String plant) {
        replaceFragment(FendeMexCartFragment.newInstance(plant));
    }

    /** The in-app web page, with the title and onboarding flow it belongs to in its arguments. */
    @Override public void openExternalPage(String title, String url, OnboardingFlow flow) {
        BaseFragment page = OrderDetailFragment.Companion.create(url, false, false);
        // Relies on create having set an arguments Bundle: if getArguments returned null, these
        // puts would throw NullPointerException. Both values are added before replaceFragment so
        // the page reads them with the url.
        page.getArguments().putString("title", title);
        page.getArguments().putSerializable("onboarding_flow", flow);
        replaceFragment(page);
    }

    /** The result screen of the Scan & Go order (showFendeMexDetail). */
    @Override public void showErrorPage(String orderNumber) {
        // The order number becomes the id of FendeMexResultFragment through showFendeMexDetail.
        showFendeMexDetail(orderNumber);
    }

    @Override public void openWebPage(String url) {
        openWebPage(url, false, false, false, 0);
    }

    /** The in-app web page showing the HTML content (or the page at url), its title in its arguments. */
    @Override public void openWebPage(String html, String title, String url) {
        // The same in-app page as openWebPage's false branch, with isShop and nohistory false and
        // url still given to create. html and title are added to its arguments, which must exist,
        // before the page is shown.
        BaseFragment page = OrderDetailFragment.Companion.create(url, false, false);
        page.getArguments().putString("html", html);
        page.getArguments().putString("title", title);
        replaceFragment(page);
    }

    @Override public void openRange(String branchId, String source) {
        // This newInstance takes a branch id and source, whereas showBranchDetail passes a Branch
        // object and a retailer key to another overload.
        replaceFragment(BranchDetailFragment.newInstance(branchId, source));
    }

    @Override public void showScanPreview(ScanMetaData scanMetaData, int quantity) {
        showFragmentWithFlags(ScanPreviewFragment.newInstance(scanMetaData, quantity), 0);
    }

    @Override public void openBranch(Branch2 branch, String productNumber) {
        // Overload of openBranch(String, String): a Branch2 and product number open
        // ProductBranchesFragment rather than the branch detail.
        replaceFragment(ProductBranchesFragment.newInstance(branch, productNumber));
    }

    /** A brand's page: the search results for the brand. */
    @Override public void openBrandPage(String brand) {
        // The brand is the search term and the catalog id is null, whereas showPrice and
        // openSearch pass one.
        replaceFragment(SearchResultsFragment.newInstance(brand, null));
    }

    @Override public void openCategoryList(String searchTerm, String catalogId, String categoryId, String mediaCode) {
        // The same route as openSearch's four-argument form: showPriceDetails with the category id
        // added to the results' arguments.
        showPriceDetails(categoryId, catalogId, searchTerm, mediaCode);
    }

    @Override public void openCategoryHelp(String categoryId) {
        replaceFragment(new HelpBuilder().setCategoryId(categoryId).build());
    }

    @Override public void openGallery(List<String> media, int position) {
        showFragmentWithFlags(GalleryFragment.newInstance(media, position), 0);
    }

    @Override public void showCheckout() {
        replaceFragment(CheckoutFormFragment.newInstance());
    }

    @Override public void showOrderSummary(String paymentStatus) {
        replaceFragment(CheckoutFragment.newInstance(paymentStatus));
    }

    @Override public void showSameDayCombinations(String articles, String timeframe) {
        replaceFragment(checkout.SameDayFragment.newInstance(articles, timeframe));
    }

    /** While addresses an earlier version kept on the device are stored, the screen that moves them comes first. */
    @Override public void showDeliveryAddresses() {
        // Builds a ShippingAddressServiceImpl over the private SharedPreferences file
        // "preferences" on each call and reads all stored addresses. One or more stored addresses
        // open ShippingAddressMigrationFragment, and the return skips the list; none open
        // DeliveryAddressesFragment.
        if (!new ShippingAddressServiceImpl(new PreferencesStore(getSharedPreferences("preferences", MODE_PRIVATE))).getAll().isEmpty()) {
            showFragmentWithFlags(ShippingAddressMigrationFragment.newInstance(), 0);
            return;
        }
        showFragmentWithFlags(DeliveryAddressesFragment.newInstance(), 0);
    }

    /** In place of the checkout, so back leaves the placed order. */
    @Override public void showOrderSuccess(String deliveryType, String email) {
        // The only route that always pushes, without a flag to choose replaceFragment.
        pushFragment(OrderSuccessFragment.newInstance(deliveryType, email));
    }

    /** ChatOverviewPresenter hands the chat's id and its sender id here: the chat screen of showChat. */
    @Override public void openDialogTitle(String title, String chatId) {
        showChat(title, chatId);
    }

    protected Intent createFullscreenIntent(BaseFragment targetFragment, int flags) {
        // Only the fragment's class and its arguments Bundle travel in the intent, not the
        // instance, so state set on the fragment outside its arguments does not reach
        // FullscreenActivity. Storing the class works because Class is Serializable.
        Context context = NavigatingActivity.this;
        Intent i = new Intent(context, FullscreenActivity.class);
        i.putExtra(FullscreenActivity.fragmentClassKey, targetFragment.getClass());
        i.putExtra(FullscreenActivity.fragmentArgsKey, targetFragment.getArguments());
        // setFlags overwrites any flags already on the intent rather than adding to them, so
        // passing 0 leaves none set.
        i.setFlags(flags);
        return i;
    }

    /**
     * Called with flags 0 everywhere in this class except openWebPage's in-app branch, which
     * passes its caller's flags.
     */
    protected abstract void showFragmentWithFlags(BaseFragment fragment, int flags);

    /**
     * Called only from showGdprConsent; showGdprDialog goes through showFragmentWithFlags instead.
     */
    protected abstract void showGdprFragment(BaseFragment fragment);

    /**
     * Target of most routes in this class, including every Navigator method that ends in a screen.
     */
    protected abstract void replaceFragment(BaseFragment fragment);

    /**
     * Called only by showApplicationWorld, after both shared-element transitions are set on the
     * fragment.
     */
    protected abstract void showFragmentWithSharedElement(BaseFragment fragment, View sharedView);

    /**
     * Used where a caller asks to push (showLoyaltyScore, showSearchWithFlag, openPlantPage with
     * true) and always by showOrderSuccess.
     */
    protected abstract void pushFragment(BaseFragment fragment);
}
