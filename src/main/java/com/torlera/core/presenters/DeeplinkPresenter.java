/*
 * Routes incoming link URLs to view actions, based on the URL scheme and then its path or query.
 * handleUrl parses the string with java.net.URI, records it through trackingService, and picks one
 * of four handlers. The app scheme goes to handlePaymentReturn, which covers payment results and
 * named screens. Web schemes go to handleWebUri, which matches path patterns. Two other app
 * schemes go to the return-URL redirect and the migration flow. Named screens are looked up in a
 * map of Deeplink entries built once in the constructor; each entry's query-parameter names fix
 * the order of values handed to its handler. Asynchronous work is collected in one
 * CompositeDisposable, cleared in onStop and disposed in onDestroy.
 */
package com.torlera.core.presenters;

import ac.TrackedBarcodeStore;

import common.AppScheme;
import common.BackgroundScheduler;
import cc.DotBrushBinder;
import common.FlagStore;
import common.NavigationTarget;
import cc.Router;
import common.Strings;

import com.torlera.core.models.presenters.Deeplink;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetCategoryResponse;
import com.torlera.core.models.views.BranchFilterItem;
import com.torlera.core.services.CategoryService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.MigrationService;
import com.torlera.core.services.MigrationType;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.checkout.TranslationLoader;

import platform.PreferencesStore;
import platform.AppInfo;

import app.presenter.SettingsView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static app.ui.ImageSourceDialog.getQueryParameter;
import static app.ui.ImageSourceDialog.getQueryValue;

public class DeeplinkPresenter implements DotBrushBinder {

    private static final Logger logger = Logger.getLogger(DeeplinkPresenter.class.getName());

    /**
     * Maps a screen name, the value of the "screen" query parameter, to its Deeplink entry. It is
     * filled once in the constructor and afterwards only read by handlePaymentReturn.
     */
    private final Map deeplinks;

    /**
     * Holds every subscription started here, whether a category lookup, the migration zip or the
     * translation load, so that the lifecycle methods can cancel them together.
     */
    private final CompositeDisposable disposables;

    private final SettingsView view;

    private final ConfigService userService;

    private final TrackingService trackingService;

    private final CategoryService categoryService;

    private final MigrationService migrationService;

    private final Router router;

    /**
     * Receives the version code of the last successful config refresh, written by onMigrationDone.
     */
    private final PreferencesStore configStore;

    /**
     * Receives the customer and user ids taken from the Login link.
     */
    private final PreferencesStore preferenceStore;

    private final AppInfo versionProvider;

    private final LoginService sessionService;

    private final TranslationLoader translationLoader;

    private final FlagStore flagStore;

    public DeeplinkPresenter(SettingsView view,
                             ConfigService userService,
                             TrackingService trackingService,
                             CategoryService categoryService,
                             MigrationService migrationService,
                             Router router,
                             PreferencesStore configStore,
                             PreferencesStore preferenceStore,
                             AppInfo versionProvider,
                             LoginService sessionService,
                             TranslationLoader translationLoader,
                             FlagStore flagStore) {
        this.view = view;
        this.userService = userService;
        this.trackingService = trackingService;
        this.categoryService = categoryService;
        this.migrationService = migrationService;
        this.router = router;
        this.configStore = configStore;
        this.preferenceStore = preferenceStore;
        this.versionProvider = versionProvider;
        this.sessionService = sessionService;
        this.translationLoader = translationLoader;
        this.flagStore = flagStore;
        // The map's handlers are method references bound to this instance, and they read the
        // fields only when invoked.
        this.deeplinks = createDeeplinkMap();
        this.disposables = new CompositeDisposable();
    }

    private void handleReturnUrlLink(URI uri) {
        String queryValue = getQueryValue(uri.getQuery(), "returnUrl");
        String deeplink = queryValue + "://link/AppMigration";
        String uri2 = router.buildRedirectUrl(deeplink);
        view.showValue(uri2);
    }

    /**
     * The branches are tested top to bottom and the first match wins. A path that carries both a
     * ".cyid" segment and a ".sku" segment is therefore handled as a category lookup, never as a
     * SKU.
     */
    private void handleWebUri(URI uri) {
        String path = uri.getPath();
        String queryValue;

        // The payment receipt path hands four query values to the view, and the "ref" value is
        // passed as the token.
        if ("/wuerthpay".equals(path)) {
            String receiptNo = getQueryValue(uri.getQuery(), "receiptNo");
            String receiptDate = getQueryValue(uri.getQuery(), "receiptDate");
            String customerId = getQueryValue(uri.getQuery(), "customerID");
            String token = getQueryValue(uri.getQuery(), "ref");
            view.showItem(receiptNo, receiptDate, customerId, token);
        } else if (extractCountryCode(uri.getPath()) != null) {
            String countryCode = extractCountryCode(uri.getPath());
            String categoryId = extractCategoryId(uri.getPath());
            // The loading message is shown before the request starts. Both the success and the
            // error path call view.refresh first.
            view.showMessage2(Strings.get("webview_loading"));
            // subscribeOn moves the request onto the IO scheduler, and observeOn delivers both
            // callbacks on the main-thread scheduler.
            disposables.add(categoryService.getCategory(categoryId, countryCode).observeOn(BackgroundScheduler.mainThread()).subscribeOn(Schedulers.io()).subscribe((value) -> {
                openProductOrCategory(countryCode, categoryId, (GetCategoryResponse) value);
            }, (error) -> {
                onWebError(uri, (Throwable) error);
            }));
        } else if (extractSku(uri.getPath()) != null) {
            final String sku = extractSku(uri.getPath());
            // Resolves the site from the link's host against the configured companies; it yields
            // null when no webshop URL contains the host.
            String companyId = findCompanyIdByHost(uri.getHost());
            NavigationTarget target = NavigationTarget.ofSku(sku).withSite(companyId);
            view.showSearchResult(target);
        } else if (isViewCurrentRequest(uri.getPath())) {
            view.showEnd();
        } else if (isViewQuotePath(uri.getPath())) {
            // The QuoteNo value becomes the single parameter for the quotation handler, so this
            // path is subject to the same quotes right check as the named QuotationDetail screen.
            queryValue = getQueryParameter(uri.getQuery(), "QuoteNo");
            handleQuotationDeeplink(queryValue);
        } else if (uri.getPath().matches("^/[a-z]{2}/[A-Z]{2}/[A-Z]{3}/?$")) {
            view.showProgress();
        } else if (isLoginQrPath(uri.getPath())) {
            queryValue = getQueryValue(uri.getQuery(), "token");
            view.showError(queryValue);
        } else if (uri.getPath() != null && uri.getPath().contains("win_app")) {
            view.showMessage(uri.toString());
        } else {
            // Any web link not recognised above is handed over as the full URI string.
            view.showValue(uri.toString());
        }
    }

    /**
     * The parameter order follows the Login entry: registerSuccessful, newCustomer,
     * CustomerNumber, Login. getParam turns missing or null values into "". parseBoolean accepts
     * "true" in any case. For example, registerSuccessful=true, newCustomer=true and no
     * CustomerNumber track "new customer" with dimension 4. registerSuccessful=false tracks a
     * plain login.
     */
    private void handleLoginDeeplink(String... params) {
        String registerSuccessful = getParam(0, params);
        String newCustomer = getParam(1, params);
        String customerNumber = getParam(2, params);
        String userId = getParam(3, params);
        boolean isRegisterSuccessful = !registerSuccessful.isEmpty() && Boolean.parseBoolean(registerSuccessful);
        boolean isNewCustomer = !newCustomer.isEmpty() && Boolean.parseBoolean(newCustomer);
        boolean hasCustomerNumber = !customerNumber.isEmpty();
        if (isRegisterSuccessful) {
            // The customer type is tracked only when newCustomer was actually supplied; a
            // successful registration without it tracks nothing.
            if (!newCustomer.isEmpty()) {
                trackCustomerType(isNewCustomer, hasCustomerNumber);
            }
        } else {
            trackingService.trackLogin(isNewCustomer);
        }
        // Each id is stored only when present, so an empty value keeps whatever was stored before.
        if (!customerNumber.isEmpty()) {
            preferenceStore.putString("preferences_customer_id", customerNumber);
        }
        if (!userId.isEmpty()) {
            preferenceStore.putString("preferences_user_id", userId);
        }
        // The flag is set whatever the tracking outcome; resumeDeeplink reads it to decide whether
        // to start the login screen.
        flagStore.setFlag("NEED_TO_START_LOGIN");
        view.dismiss();
    }

    /**
     * Both named states need the loyalty right. Any other status, or a missing right, shows the
     * authorization error dialog.
     */
    private void handleLoyaltyProgramDeeplink(String... params) {
        String status = sessionService.getSession().getSettings().getCustomerLoyaltyProgramStatus();
        boolean showDropdown = sessionService.hasRight("Right.CUSTOMER_LOYALTY_PROGRAM_SHOW");
        if ("REGISTERED".equals(status) && showDropdown) {
            view.showPrevious();
        } else if ("REGISTRATION_POSSIBLE".equals(status) && showDropdown) {
            view.showLock();
        } else {
            view.showDialog2(Strings.get("mywuerth_error"), Strings.get("customer_loyalty_program_registration_authorization_error_message"));
        }
    }

    private void handleOrderDetailDeeplink(String... params) {
        // The rights check runs before anything else and returns early, so no parameters are read
        // without access.
        if (!sessionService.hasRight("Right.ACCESS_ORDERS")) {
            view.showDialog2(Strings.get("area_not_accessible_title"), Strings.get("area_not_accessible_message_order_history"));
            return;
        }

        // allowNull is true here, so a missing order number or UUID reaches the view as null
        // rather than "".
        String erpOrderNo = getParamOrDefault(0, true, params);
        String orderUuid = getParamOrDefault(1, true, params);

        // Whether the order history config is extended decides between opening the detail and
        // simply dismissing.
        if (userService.getOrderHistoryConfig().isOrderHistoryExtended()) {
            view.showDialog(erpOrderNo, orderUuid);
        } else {
            view.dismiss();
        }
    }

    private void handleOrderHistoryDeeplink(String... params) {
        if (!sessionService.hasRight("Right.ACCESS_ORDERS")) {
            view.showDialog2(Strings.get("area_not_accessible_title"), Strings.get("area_not_accessible_message_order_history"));
            return;
        }

        view.showLoading();
    }

    private void handleQuotationDeeplink(String... params) {
        if (!sessionService.hasRight("Right.USER_MY_OFFICE_ACCESS_QUOTES")) {
            view.showDialog2(Strings.get("area_not_accessible_title"), Strings.get("area_not_accessible_message_quotations"));
            return;
        }

        // This indexes directly. Both callers, the QuotationDetail entry with its one query
        // parameter and handleWebUri, pass exactly one value, though that value may be null.
        String quoteNumber = params[0];

        view.showAddress(quoteNumber);
    }

    private void handleQuotationOverviewDeeplink(String... params) {
        if (!sessionService.hasRight("Right.USER_MY_OFFICE_ACCESS_QUOTES")) {
            view.showDialog2(Strings.get("area_not_accessible_title"), Strings.get("area_not_accessible_message_quotations"));
            return;
        }

        view.hideLock();
    }

    /**
     * Follows the same pattern as the order and quotation handlers: a rights check with an error
     * dialog, then a single view call.
     */
    private void handleReceiptsDeeplink(String... params) {
        if (!sessionService.hasRight("Right.USER_MY_OFFICE_ACCESS_INVOICES")) {
            view.showDialog2(Strings.get("area_not_accessible_title"), Strings.get("area_not_accessible_message_invoices"));
            return;
        }

        view.showSuccess();
    }

    private void handleFendeMexDeeplink(String... params) {
        // The FendeMex entry declares one query parameter, so the array has one slot. A null plant
        // dismisses instead of loading.
        String plant = params[0];

        if (plant != null) {
            startGlueFinder(plant);
        } else {
            view.dismiss();
        }
    }

    /**
     * Runs only for the AppMigration path with a query. The URI is stored in the router before any
     * loading starts.
     */
    private void handleMigrationUri(URI uri) {
        if (uri.getQuery() != null && "/AppMigration".equals(uri.getPath())) {
            router.storeMigrationUri(uri);

            // A failed refresh becomes FALSE instead of an error, so the zip below still receives
            // a value from both streams and does not fail as a whole.
            Observable loadConfig = userService.refreshConfig()
                    .onErrorReturn((error) -> ignoreLoadError((Throwable) error));

            // The app flavor chooses the migration type: PRIMARY for the primary flavor, SECONDARY
            // otherwise.
            Observable checkTranslation = migrationService.migrate(
                    versionProvider.getFlavor() == AppInfo.FLAVOR_PRIMARY ? MigrationType.PRIMARY : MigrationType.SECONDARY)
                    .onErrorReturn((error) -> ignoreCheckError((Throwable) error));

            view.showMessage2(Strings.get("loading_migration"));
            // zipWith pairs the two results and onMigrationDone combines them. Only a TRUE
            // combination continues after login. The error callback sees only failures not
            // swallowed above, such as those raised while combining.
            disposables.add(loadConfig.zipWith(checkTranslation, (config, translation) -> onMigrationDone((Boolean) config, (Boolean) translation)).subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe((value) -> {
                onLoginCheck((Boolean) value);
            }, (error) -> {
                onConfigError((Throwable) error);
            }));
        }
    }

    /**
     * findGroup serves as a presence test here. This pattern has no group, so a match returns ""
     * and no match returns null. Because find scans, the text may occur anywhere in the path.
     */
    private boolean isViewCurrentRequest(String path) {
        String screen = findGroup(path, ".*ViewCurrentReq-.*");
        return ((screen != null));
    }

    /**
     * Matches any path that contains "login-qr", for example "/de/login-qr".
     */
    private boolean isLoginQrPath(String path) {
        String screen = findGroup(path, "login-qr");
        return ((screen != null));
    }

    private boolean isViewQuotePath(String path) {
        String screen = findGroup(path, "ViewQuote-ShowQuote");
        return ((screen != null));
    }

    /**
     * Reached after translations load for the glue finder; it shows the plant string as the title.
     */
    private void showPage(String url, Boolean value) {
        view.showTitle(url);
    }

    /**
     * Logs the error, then picks the dialog text by exception type. A TrackedBarcodeStore error
     * gets its own message, and all others get the generic unknown-error text.
     */
    private void showErrorMessage(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        if (error instanceof TrackedBarcodeStore) {
            view.showDialog2(Strings.get("mywuerth_error"), Strings.get("scan_and_go_not_allowed_message"));
        } else {
            view.showDialog2(Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown"));
        }
    }

    private void handleApprovalOrderDeeplink(String[] params) {
        view.showHint(params[0]);
    }

    /**
     * The indexes follow the BranchDetail entry order, branchId then source. A missing source is
     * replaced with "deeplink" before the view sees it.
     */
    private void handleBranchDetailDeeplink(String[] params) {
        String branchId = params[0];
        String source = params[1];
        if (source == null) {
            source = "deeplink";
        }
        view.showDialog3(branchId, source);
    }

    private void handleModelDetailDeeplink(String[] params) {
        // The ModelDetail entry order is modelId, catalog, mediaCode. Index 0 and index 2 build
        // the item, and index 1 becomes the catalog.
        NavigationTarget target = NavigationTarget.ofItem(params[0], params[2]).withCatalog(params[1]);
        view.showSearchResult(target);
    }

    private void handleOrderTemplateDeeplink(String[] params) {
        view.showSaved();
    }

    private void handleProductDetailDeeplink(String[] params) {
        // The ProductDetail entry order is sku, site, mediaCode. sku and mediaCode build the
        // product, and site is attached separately.
        NavigationTarget target = NavigationTarget.ofProduct(params[0], params[2]).withSite(params[1]);
        view.showSearchResult(target);
    }

    private void handleProfileDeeplink(String[] params) {
        view.showDone();
    }

    private void handleScanDeeplink(String[] params) {
        view.showBack();
    }

    private void handleSearchDeeplink(String[] params) {
        // Passes the single "query" value of the Search entry.
        view.showWarning(params[0]);
    }

    private void handleTopsellersDeeplink(String[] params) {
        view.hideProgress();
    }

    private void handleWebsiteDeeplink(String[] params) {
        // Passes the single "url" value of the Website entry.
        view.showMessage(params[0]);
    }

    private void handleWiperFinderDeeplink(String[] params) {
        view.showRetry();
    }

    private void handleChatBotDeeplink(String[] params) {
        view.showEmpty();
    }

    private void handleBranchFinderDeeplink(String[] params) {
        view.showDisabled();
    }

    private void handleVisualSearchDeeplink(String[] params) {
        view.hideRetry();
    }

    private void handleCartDeeplink(String[] params) {
        view.showEnd();
    }

    private void handleContactsDeeplink(String[] params) {
        view.showCancel();
    }

    private void handleDashboardDeeplink(String[] params) {
        view.showProgress();
    }

    private void handleDashboardWidgetDeeplink(String[] params) {
        // Passes the single "firstSpiritId" value of the DashboardWidget entry.
        view.showSubtitle(params[0]);
    }

    private void handleDowelFinderDeeplink(String[] params) {
        view.clear();
    }

    private void handleEarProtectionDeeplink(String[] params) {
        view.hideDisabled();
    }

    private void handleGlueFinderDeeplink(String[] params) {
        view.reset();
    }

    /**
     * Calls refresh first, to end the loading state shown in handleCatalogDeeplink. Only the first
     * entry of the result list is inspected: PRODUCT opens an item target, and any other type
     * opens the summary.
     */
    private void openCategoryResult(String catalogId, String mediaCode, String catalog, GetCategoryResponse value) {
        view.refresh();

        if ("PRODUCT".equals(((GetCategoryResponse.CategoryResult) value.getCategoryResult().get(0)).getResultType())) {
            NavigationTarget target = NavigationTarget.ofItem(catalogId, mediaCode).withCatalog(catalog);
            view.showSearchResult(target);
        } else {
            view.showSummary(catalog, catalogId, mediaCode);
        }
    }

    /**
     * doFinally runs refresh after either success or error, so the wait message set just before is
     * always followed by a refresh.
     */
    void startGlueFinder(String plant) {
        view.showMessage2(Strings.get("applications_gluefinder_please_wait"));
        disposables.add(translationLoader.loadTranslations().subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).doFinally(view::refresh).subscribe((translationResult) -> {
            showPage(plant, (Boolean) translationResult);
        }, (error) -> {
            showErrorMessage((Throwable) error);
        }));
    }

    /**
     * Serves as the error path of the catalog lookup: it refreshes, dismisses and logs.
     */
    private void onMigrationError(Throwable error) {
        view.refresh();
        view.dismiss();
        logger.log(Level.SEVERE, error.toString(), error);
    }

    /**
     * Compiles the pattern on each call and uses find, so a match may sit anywhere in the text. It
     * returns group 1 when the pattern has a group, "" when it matches but has no group (group(1)
     * throws and is caught), and null when there is no match. For example, "([A-Z0-9 _]+).sku" on
     * "/p/AB12.sku" returns "AB12".
     */
    private String findGroup(String text, String pattern) {
        Pattern patternObj = Pattern.compile(pattern);
        Matcher matcher = patternObj.matcher(text);
        if (matcher.find()) {
            try {
                return matcher.group(1);
            } catch (Exception ex) {
                // group does not exist
            }
            return "";
        }
        return null;
    }

    /**
     * Product results use the country code as the category and the category id as the catalog.
     * Other results pass the category id first to showSummary, with no media code.
     */
    private void openProductOrCategory(String countryCode, String categoryId, GetCategoryResponse value) {
        view.refresh();

        if ("PRODUCT".equals(((GetCategoryResponse.CategoryResult) value.getCategoryResult().get(0)).getResultType())) {
            NavigationTarget target = NavigationTarget.ofCategory(countryCode).withCatalog(categoryId);
            view.showSearchResult(target);
        } else {
            view.showSummary(categoryId, countryCode, null);
        }
    }

    /**
     * Keys are the screen names looked up in handlePaymentReturn. The order of the setQueryParams
     * array fixes the index at which each handler finds a value. Entries built with true are
     * marked as needing login, which is checked through isLoginNecessary before their handler
     * runs.
     */
    private Map createDeeplinkMap() {
        Map deeplinks = new HashMap();
        deeplinks.put(
                "ApprovalOrderDetail",
                new Deeplink()
                        .setQueryParams(new String[]{"workflowId"})
                        .setDeeplinkStartHandler(this::handleApprovalOrderDeeplink)
        );
        deeplinks.put(
                "BranchDetail",
                new Deeplink()
                        .setQueryParams(new String[]{"branchId", "source"})
                        .setDeeplinkStartHandler(this::handleBranchDetailDeeplink
                        )
        );
        deeplinks.put(
                "BranchFinder",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleBranchFinderDeeplink)
        );
        // The filters value is a pipe-separated list, which handleBranchListDeeplink splits and
        // maps.
        deeplinks.put(
                "BranchList",
                new Deeplink()
                        .setQueryParams(new String[]{"companyId", "countryISO", "filters"})
                        .setDeeplinkStartHandler(this::handleBranchListDeeplink)
        );
        deeplinks.put(
                "Cart",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleCartDeeplink)
        );
        deeplinks.put(
                "Catalog",
                new Deeplink()
                        .setQueryParams(new String[]{"catalogId", "catalog", "mediaCode"})
                        .setDeeplinkStartHandler(this::handleCatalogDeeplink)
        );
        deeplinks.put(
                "Contacts",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleContactsDeeplink)
        );
        deeplinks.put(
                "CustomerCard",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleCustomerCardDeeplink)
        );
        deeplinks.put(
                "Dashboard",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleDashboardDeeplink)
        );
        deeplinks.put(
                "DashboardWidget",
                new Deeplink()
                        .setQueryParams(new String[]{"firstSpiritId"})
                        .setDeeplinkStartHandler(this::handleDashboardWidgetDeeplink)
        );
        deeplinks.put(
                "DowelFinder",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleDowelFinderDeeplink)
        );
        deeplinks.put(
                "EarProtection",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleEarProtectionDeeplink)
        );
        deeplinks.put(
                "GlueFinder",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleGlueFinderDeeplink)
        );
        // "CustomerNumber" and "Login" land at indexes 2 and 3, which the handler reads as the
        // customer number and the user id.
        deeplinks.put(
                "Login",
                new Deeplink()
                        .setQueryParams(new String[]{"registerSuccessful", "newCustomer", "CustomerNumber", "Login"})
                        .setDeeplinkStartHandler(this::handleLoginDeeplink)
        );
        deeplinks.put(
                "ModelDetail",
                new Deeplink()
                        .setQueryParams(new String[]{"modelId", "catalog", "mediaCode"})
                        .setDeeplinkStartHandler(this::handleModelDetailDeeplink)
        );
        deeplinks.put(
                "OrderDetail",
                new Deeplink(true)
                        .setQueryParams(new String[]{"erpOrderNo", "orderUuid"})
                        .setDeeplinkStartHandler(this::handleOrderDetailDeeplink)
        );
        deeplinks.put(
                "OrderHistoryOverview",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleOrderHistoryDeeplink)
        );
        deeplinks.put("OrderTemplateOverview",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleOrderTemplateDeeplink)
        );
        deeplinks.put(
                "ProductDetail",
                new Deeplink()
                        .setQueryParams(new String[]{"sku", "site", "mediaCode"})
                        .setDeeplinkStartHandler(this::handleProductDetailDeeplink)
        );
        deeplinks.put(
                "Profile",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleProfileDeeplink)
        );
        deeplinks.put(
                "QuotationDetail",
                new Deeplink(true)
                        .setQueryParams(new String[]{"quoteNo"})
                        .setDeeplinkStartHandler(this::handleQuotationDeeplink)
        );
        deeplinks.put(
                "QuotationOverview",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleQuotationOverviewDeeplink)
        );
        deeplinks.put(
                "ReceiptsOverview",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleReceiptsDeeplink)
        );
        deeplinks.put(
                "Scan",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleScanDeeplink)
        );
        deeplinks.put(
                "FendeMex",
                new Deeplink(true)
                        .setQueryParams(new String[]{"plant"})
                        .setDeeplinkStartHandler(this::handleFendeMexDeeplink)
        );
        deeplinks.put(
                "Search",
                new Deeplink()
                        .setQueryParams(new String[]{"query"})
                        .setDeeplinkStartHandler(this::handleSearchDeeplink)
        );
        deeplinks.put(
                "Topsellers",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleTopsellersDeeplink)
        );
        deeplinks.put(
                "Website",
                new Deeplink()
                        .setQueryParams(new String[]{"url"})
                        .setDeeplinkStartHandler(this::handleWebsiteDeeplink)
        );
        deeplinks.put(
                "WiperFinder",
                new Deeplink()
                        .setDeeplinkStartHandler(this::handleWiperFinderDeeplink)
        );
        deeplinks.put(
                "CustomerLoyaltyProgram",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleLoyaltyProgramDeeplink)
        );
        deeplinks.put(
                "ChatBot",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleChatBotDeeplink)
        );
        deeplinks.put(
                "VisualSearch",
                new Deeplink(true)
                        .setDeeplinkStartHandler(this::handleVisualSearchDeeplink)
        );
        return deeplinks;
    }

    /**
     * Falls back to showing the link itself after refreshing, just as unrecognised web paths do.
     */
    private void onWebError(URI uri, Throwable error) {
        view.refresh();
        view.showValue(uri.toString());
        logger.log(Level.SEVERE, error.toString(), error);
    }

    private String extractCategoryId(String path) {
        // Captures the run of uppercase letters, digits, spaces and underscores before "cgid". For
        // example, "/c/TOOLS_1.cgid" gives "TOOLS_1".
        return findGroup(path, "([A-Z0-9 _]+).cgid");
    }

    /**
     * Always yields FALSE, so a failed config refresh counts as not refreshed instead of ending
     * the zip.
     */
    private static Boolean ignoreLoadError(Throwable error) {
        return Boolean.FALSE;
    }

    private String extractCountryCode(String path) {
        // Unlike the category and SKU patterns, this one also allows lowercase letters and
        // hyphens. For example, "/x/de-AT.cyid" gives "de-AT".
        return findGroup(path, "([A-Za-z0-9\\- _]+).cyid");
    }

    private static Boolean ignoreCheckError(Throwable error) {
        return Boolean.FALSE;
    }

    /**
     * Falls back when the index lies beyond the array or the slot holds null. With params {"a"},
     * index 1 gives null if allowNull is set and "" otherwise.
     */
    private String getParamOrDefault(int index, boolean allowNull, String... params) {
        if (params.length > index) {
            String param = params[index];
            if (param != null) {
                return param;
            }
        }
        return allowNull ? null : "";
    }

    /**
     * The current version code is saved only when the config refresh returned TRUE. The result is
     * TRUE only when both inputs are TRUE. For example, config TRUE and translation FALSE saves
     * the version but returns false, which leads onLoginCheck to hide loading.
     */
    private Boolean onMigrationDone(Boolean config, Boolean translation) {
        if (Boolean.TRUE.equals(config)) {
            int version = versionProvider.getVersionCode();
            configStore.putString("preferences_last_config_update_version", Integer.toString(version));
        }

        if (translation != null) {
            logger.log(Level.INFO, "translation downloaded: ${0}", translation);
        }

        return ((Boolean.TRUE.equals(config) && Boolean.TRUE.equals(translation)));
    }

    /**
     * Never returns null, so callers may call isEmpty directly.
     */
    private String getParam(int index, String... params) {
        return getParamOrDefault(index, false, params);
    }

    /**
     * On success, the router is handed this presenter to continue after login. Any other value,
     * including null, only refreshes the view.
     */
    private void onLoginCheck(Boolean ok) {
        if (Boolean.TRUE.equals(ok)) {
            router.continueAfterLogin(this);
        } else {
            hideLoading();
        }
    }

    /**
     * Returns the id of the first configured company whose webshop URL contains the host as a
     * substring, so list order decides between overlapping URLs. It returns null when none
     * matches.
     */
    private String findCompanyIdByHost(String host) {
        List companies = userService.loadStoredConfig().getSupportedCompanies();
        ConfigResponse.CompanyConfig company;
        Iterator itr = companies.iterator();
        while (itr.hasNext()) {
            company = (ConfigResponse.CompanyConfig) itr.next();
            if (company.getWebshopUrl().contains(host)) {
                return company.getCompanyID();
            }
        }
        return null;
    }

    /**
     * Logs the failure and refreshes the view, the same end state as an unsuccessful migration.
     */
    private void onConfigError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        hideLoading();
    }

    private String extractSku(String path) {
        // Captures the uppercase, digit, space or underscore run before "sku". For example,
        // "/p/AB12.sku" gives "AB12".
        return findGroup(path, "([A-Z0-9 _]+).sku");
    }

    /**
     * Missing parameters become "", so without filters the view receives an empty array.
     */
    private void handleBranchListDeeplink(String... params) {
        String companyId = getParam(0, params);
        String countryIso = getParam(1, params);
        String branchFilters = getParam(2, params);
        String[] branchFiltersArray = new String[0];
        if (!branchFilters.isEmpty()) {
            List list = new ArrayList();
            // For example, "Open|Parking" is split on the literal pipe and lowercased to the keys
            // "open" and "parking", each of which is looked up in BRANCH_FILTERS.
            String[] splitted = params[2].split("\\|");
            for (String s : splitted) {
                String key = s.toLowerCase();
                list.add(BranchFilterItem.BRANCH_FILTERS.get(key));
            }
            branchFiltersArray = (String[]) list.toArray(new String[0]);
        }
        view.showOptions(companyId, countryIso, branchFiltersArray);
    }

    /**
     * Chooses one of four events from the two flags. For example, a new customer without a
     * customer number tracks "new customer". The customer dimension is then set to 4 for new
     * customers and 3 otherwise.
     */
    private void trackCustomerType(boolean isNewCustomer, boolean hasCustomerNumber) {
        if (isNewCustomer) {
            if (hasCustomerNumber) {
                trackingService.trackEvent("new customer approved");
            } else {
                trackingService.trackEvent("new customer");
            }
        } else {
            if (hasCustomerNumber) {
                trackingService.trackEvent("existing customer approved");
            } else {
                trackingService.trackEvent("existing customer");
            }
        }
        trackingService.trackCustomerDimension(isNewCustomer ? 4 : 3);
    }

    /**
     * The parameter order follows the Catalog entry: catalogId, catalog, mediaCode. Note that
     * getCategory receives catalog first and catalogId second. A failure goes to onMigrationError,
     * which dismisses the view.
     */
    private void handleCatalogDeeplink(String... params) {
        String catalogId = getParamOrDefault(0, true, params);
        String catalog = getParamOrDefault(1, true, params);
        String mediaCode = getParamOrDefault(2, true, params);

        view.showMessage2(Strings.get("webview_loading"));
        disposables.add(categoryService.getCategory(catalog, catalogId).observeOn(BackgroundScheduler.mainThread()).subscribeOn(Schedulers.io()).subscribe((value) -> {
            openCategoryResult(catalogId, mediaCode, catalog, (GetCategoryResponse) value);
        }, (error) -> {
            onMigrationError((Throwable) error);
        }));
    }

    /**
     * Splits first on whether a query exists. With a query, payment success paths pass the
     * "returnurl" value read from the raw, still percent-encoded query to showLabel, and cancel
     * paths hide loading. The receipt hosts report the receipt number with a success flag.
     * Anything else is treated as a named screen.
     */
    private void handlePaymentReturn(URI uri) {
        if (uri.getQuery() != null) {
            if ("/PayPalSuccess".equals(uri.getPath())) {
                view.showLabel(getQueryValue(uri.getRawQuery(), "returnurl"));
            } else if ("/PayPalCancel".equals(uri.getPath())) {
                view.hideLoading();
            } else if ("/CreditCardSuccess".equals(uri.getPath())) {
                view.showLabel(getQueryValue(uri.getRawQuery(), "returnurl"));
            } else if ("/CreditCardCancel".equals(uri.getPath())) {
                view.hideLoading();
            } else if ("receiptPaymentSuccess".equals(uri.getHost())) {
                String receiptNumber = getQueryValue(uri.getQuery(), "ReceiptNo");
                view.setValue(receiptNumber, true);
            } else if ("receiptPaymentFail".equals(uri.getHost())) {
                String receiptNumber = getQueryValue(uri.getQuery(), "ReceiptNo");
                view.setValue(receiptNumber, false);
            } else {
                // An unknown or missing screen value finds no entry, and the link is ignored.
                String screen = getQueryValue(uri.getQuery(), "screen");
                Deeplink deeplink = (Deeplink) deeplinks.get(screen);
                if (deeplink != null) {
                    // A login-only screen with isLoggedIn exactly FALSE just sets the login flag,
                    // and its handler is not run. A null login state falls through to the handler.
                    if (deeplink.isLoginNecessary() && Boolean.FALSE.equals(sessionService.isLoggedIn())) {
                        flagStore.setFlag("NEED_TO_START_LOGIN");
                    } else {
                        List params = new ArrayList();
                        String[] strings = deeplink.getQueryParams();
                        // Values are collected in the entry's declared order, so handler index i
                        // always corresponds to query parameter name i.
                        for (String queryParamObj : strings) {
                            params.add(getQueryValue(uri.getQuery(), queryParamObj));
                        }
                        deeplink.getDeeplinkStartHandler().start((String[]) (params.toArray(new String[0])));
                    }
                }
            }
        } else {
            // Without a query, each known path maps to a fixed label or to hiding loading. Unknown
            // paths do nothing.
            if ("/AliPaySuccess".equals(uri.getPath())) {
                view.showLabel("AliPay");
            } else if ("/AliPayCancel".equals(uri.getPath())) {
                view.hideLoading();
            } else if ("/CECCSuccess".equals(uri.getPath())) {
                view.showLabel("Computop");
            } else if ("/CECCCancel".equals(uri.getPath())) {
                view.hideLoading();
            } else if ("/CicCreditCardSuccess".equals(uri.getPath())) {
                view.showLabel("CICSuccess");
            } else if ("/CicCreditCardCancel".equals(uri.getPath())) {
                view.showLabel("CICCancel");
            } else if ("/FISFail".equals(uri.getPath())) {
                view.hideLoading();
            } else if ("/FISSuccess".equals(uri.getPath())) {
                view.showLabel("Fiserv");
            }
        }
    }

    private void handleCustomerCardDeeplink(String... params) {
        // Opens the card only when a non-empty card number is stored in the session settings;
        // otherwise it shows an error dialog.
        String card = sessionService.getSession().getSettings().getUserCardNumber();
        if (card != null && !card.isEmpty()) {
            view.showNext();
        } else {
            view.showDialog2(Strings.get("mywuerth_error"), Strings.get("deeplink_error_no_customer_card"));
        }
    }

    @Override
    public void onResume() {
        view.refresh();
        view.showOffline();
    }

    @Override
    public void onStop() {
        // clear cancels pending work but leaves the container usable for later subscriptions.
        disposables.clear();
    }

    @Override
    public void handleLink(String url) {
        handleUrl(url);
    }

    void handleUrl(String url) {
        try {
            // A relative URI has a null scheme, matches none of the branches below, and so does
            // nothing.
            URI uri = new URI(url);

            // Every successfully parsed link is tracked before dispatch, including ones that match
            // no scheme.
            trackingService.trackDeeplink(uri);

            if (AppScheme.getScheme().equals(uri.getScheme())) {
                handlePaymentReturn(uri);
            } else if ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) {
                handleWebUri(uri);
            } else if (AppScheme.getGlobalAppScheme().equals(uri.getScheme())) {
                handleReturnUrlLink(uri);
            } else if (AppScheme.getSpecificAppScheme().equals(uri.getScheme())) {
                handleMigrationUri(uri);
            }
        } catch (URISyntaxException ex) {
            logger.log(Level.SEVERE, ex.toString(), ex);
            // fall back to the dashboard when the link cannot be parsed
            String deeplink = AppScheme.getScheme() + "://link/?screen=Dashboard";
            handleUrl(deeplink);
        }
    }

    @Override
    public void resumeDeeplink(String url) {
        // When the login flag is set, this records WANTS_TO_LOGIN and opens the camera view. When
        // WANTS_TO_LOGIN is set, it replays the stored URL only if the user is now logged in and
        // dismisses otherwise. With neither flag set, it does nothing.
        if (flagStore.getFlag("NEED_TO_START_LOGIN", true)) {
            flagStore.setFlag("WANTS_TO_LOGIN");
            view.showCamera();
        } else if (flagStore.getFlag("WANTS_TO_LOGIN", true)) {
            if (Boolean.FALSE.equals(sessionService.isLoggedIn())) {
                view.dismiss();
            } else {
                handleUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        // After dispose, RxJava's CompositeDisposable disposes anything added to it at once, so no
        // subscription started later keeps running.
        disposables.dispose();
    }

    /**
     * Also used by onLoginCheck and onConfigError to end the loading state set by the migration
     * flow.
     */
    public void hideLoading() {
        view.refresh();
    }
}
