/*
 * Drives the home dashboard screen: it loads dashboard items and weather on the io scheduler,
 * hands results to the DashboardView on the main thread, and turns taps on items, positions,
 * shortcuts, branch events and recommendations into tracking calls followed by navigation,
 * downloads, clipboard copies or add-to-cart requests. Rx work is split over two composites:
 * loadSubscriptions holds dashboard, first-spirit and last-seen loads, while subscriptions holds
 * weather and cart adds, so pause and a refresh request cancel different sets. create must run
 * first: it registers with the event bus and lifecycle, reads the company code and starts the
 * first load. resume reloads only when needsRefresh is set or the stored company code changed, and
 * destroy disposes both composites and unregisters from the bus.
 */
package com.torlera.core.presenters;

import ac.NoElementsException;

import common.AccessoryCallback;
import common.BackgroundScheduler;
import common.EventBusProvider;
import cc.FilterMapper;
import common.NavigationTarget;
import cc.PresenterCallbacks;
import common.PresenterLifecycle;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.MainScheduler;
import com.torlera.core.helpers.converters.ProductNameConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.ProductVariationsNavigationParams;
import com.torlera.core.models.services.GetDashboardResponse;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.models.views.WeatherDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LastSeenService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WeatherService;

import app.checkout.AddToCartUseCase;
import app.checkout.BranchEventCalendarHelper;
import app.checkout.DashboardItemsBuilder;

import gc.ClipboardHelper;
import platform.PermissionChecker;
import platform.PreferencesStore;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.presenter.DashboardView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;
import java.util.Optional;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DashboardPresenter implements DashboardContract, PresenterCallbacks, AccessoryCallback {

    private static final Logger LOGGER = Logger.getLogger(DashboardPresenter.class.getName());
    /**
     * Set by preference changes and refresh requests and cleared at the start of each load; resume
     * reads it to decide whether to call loadDashboard.
     */
    private boolean needsRefresh;
    // Item to open once the dashboard has been loaded.
    private String pendingFirstSpiritId;
    /**
     * Company code seen at the last create or resume; resume compares the stored preference
     * against it to spot a company switch.
     */
    private String companyCode = "";
    private final LastSeenService lastSeenService;
    private final DashboardView view;
    private final ConfigService configService;
    private final WeatherService weatherService;
    private final TrackingService tracker;
    private final DashboardConverter itemConverter;
    private final MainScheduler mainScheduler;
    private final PreferencesStore preferences;
    private final ClipboardHelper clipboard;
    private final PermissionChecker permissions;
    private final DashboardItemsBuilder dashboardService;
    private final AddToCartUseCase cartService;
    private final BranchEventCalendarHelper branchEventHandler;
    /**
     * Holds weather and add-to-cart streams; pause clears it, so a cart add in flight when the
     * screen pauses never reports its result.
     */
    private final CompositeDisposable subscriptions;
    /**
     * Holds dashboard loads, first-spirit lookups and last-seen updates; onRefreshRequested clears
     * it, and pause leaves it running.
     */
    private final CompositeDisposable loadSubscriptions;

    /**
     * Both composites are created once here and reused for the presenter's life; after destroy
     * disposes them, RxJava disposes anything added later straight away.
     */
    public DashboardPresenter(LastSeenService lastSeenService, DashboardView view, ConfigService configService,
                              WeatherService weatherService, TrackingService tracker,
                              DashboardConverter itemConverter, MainScheduler mainScheduler,
                              PreferencesStore preferences, ClipboardHelper clipboard,
                              PermissionChecker permissions, DashboardItemsBuilder dashboardService,
                              AddToCartUseCase cartService, BranchEventCalendarHelper branchEventHandler) {
        this.lastSeenService = lastSeenService;
        this.view = view;
        this.configService = configService;
        this.weatherService = weatherService;
        this.tracker = tracker;
        this.itemConverter = itemConverter;
        this.mainScheduler = mainScheduler;
        this.preferences = preferences;
        this.clipboard = clipboard;
        this.permissions = permissions;
        this.dashboardService = dashboardService;
        this.cartService = cartService;
        this.branchEventHandler = branchEventHandler;
        this.subscriptions = new CompositeDisposable();
        this.loadSubscriptions = new CompositeDisposable();
    }

    /**
     * Callback for the packaging-size chooser: it starts a fresh add with the chosen size's EAN,
     * keeps only the media code of the first request, and fixes the source to "dashboard".
     */
    private void addPackagingSizeToCart(AddToCartParams addToCartParams, PackagingSizeDisplayItem item) {
        addToCart(new AddToCartParams()
                .setEan(item.getEan())
                .setMediaCode(addToCartParams.getMediaCode())
                .setSource("dashboard"));
    }

    /**
     * Progress is hidden first on every result. If sizes are returned, the user must pick one and
     * nothing is reported as added yet. Otherwise a successful add shows a notice and, when
     * accessories exist, offers them with this presenter as the callback, which leads to
     * addAccessoryToCart. A result that has no sizes and is not successful only hides the
     * progress.
     */
    private void handleAddToCartResult(AddToCartParams addToCartParams, AddToCartResult result) {
        this.view.hideProgress();
        if (result.getPackagingSizeDisplayItems() != null) {
            this.view.showPackagingSizes(Strings.get("packagingsize_activity_title"), result.getPackagingSizeDisplayItems(),
                    item -> addPackagingSizeToCart(addToCartParams, item));
        } else if (result.isAddedSuccessfully()) {
            this.view.showInfo(Strings.get("productdetail_addedToCart"));
            if (result.getAccessoryDisplayItems() != null && !result.getAccessoryDisplayItems().isEmpty()) {
                this.tracker.trackAccessoryDisplay();
                this.view.showAccessories(result.getAccessoryDisplayItems(), this);
            }
        }
    }

    /**
     * Logs the failure, ends the progress opened by addToCart, and shows a generic add-impossible
     * dialog whatever the error was.
     */
    private void showAddToCartError(Throwable it) {
        LOGGER.log(Level.SEVERE, it.toString(), it);
        this.view.hideProgress();
        this.view.showDialog(Strings.get("STR_ProductView_Add_To_Cart_Impossible"), Strings.get("STR_ProductView_Add_To_Cart_Impossible_message"));
    }

    static boolean isLastSeenResponse(GetDashboardResponse response) {
        return "LASTSEEN".equals(response.getType());
    }

    /**
     * Takes the first response typed "LASTSEEN" and converts it with a DashboardResponseFunction
     * built on the item converter. The result is empty when no such response exists.
     * requireNonNull fails at once if the converter is null, before any mapping.
     */
    private Optional findLastSeenItem(List<GetDashboardResponse> items) {
        Optional<GetDashboardResponse> lastSeenResponse = items.stream()
                .filter(response -> isLastSeenResponse(response)).findFirst();
        DashboardConverter dashboardConverter = this.itemConverter;
        Objects.requireNonNull(dashboardConverter);
        return lastSeenResponse.map(new DashboardResponseFunction(dashboardConverter));
    }

    private void showLastSeenItem(Optional optional) {
        optional.ifPresent(this.view::updateLastSeen);
    }

    /**
     * When an item was waiting to be opened, the extra progress shown by loadDashboard is hidden.
     * The pending id is cleared before the item is shown, so it is used only once even if no item
     * matches.
     */
    private void onDashboardLoaded(List<DashboardDisplayItem> items) {
        this.view.hideLoading();
        this.view.showItems(items);
        if (this.pendingFirstSpiritId != null) {
            this.view.hideProgress();
            DashboardDisplayItem item = findItemByFirstSpiritId(items, this.pendingFirstSpiritId);
            this.pendingFirstSpiritId = null;
            if (item != null) {
                showDisplayItem(item);
            }
        }
    }

    /**
     * NoElementsException means the load worked but returned nothing, so the list is cleared and a
     * notice with no second text is shown. Any other error gets an error placeholder with a
     * try-again text. A waiting item id is dropped in both cases, because there is no list to
     * search.
     */
    private void onDashboardLoadFailed(Throwable err) {
        this.view.hideLoading();
        if (err instanceof NoElementsException) {
            this.view.clearItems();
            this.view.showPlaceholder(Strings.get("dashboard_loading_no_elements"), null, "wuerth_information");
        } else {
            this.view.showPlaceholder(Strings.get("dashboard_loading_error_message"), Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"), "web_warning");
        }
        if (this.pendingFirstSpiritId != null) {
            this.pendingFirstSpiritId = null;
            this.view.hideProgress();
        }
        LOGGER.log(Level.SEVERE, err.toString(), err);
    }

    private void showWeather(WeatherDisplayItem item) {
        this.view.showWeather(item.getTemp(), item.getIcon());
    }

    /**
     * Result of the storage permission request: when granted the download goes ahead, otherwise a
     * dialog explains why the permission is needed.
     */
    private void onStoragePermissionResult(String url, String filename, boolean granted) {
        if (granted) {
            this.view.downloadFile(url, filename);
        } else {
            this.view.showDialog(Strings.get("downloads_extstorage_perm_expl_title"), Strings.get("downloads_extstorage_perm_expl_message"));
        }
    }

    /**
     * Calls equals on firstSpiritId, so it must not be null; openFirstSpiritItem returns early for
     * a null id before this is reached.
     */
    static boolean matchesFirstSpiritId(String firstSpiritId, DashboardDisplayItem item) {
        return firstSpiritId.equals(item.getFirstSpiritId());
    }

    /**
     * Returns the first matching item wrapped in an Optional, or an empty Optional when none
     * matches.
     */
    private static Optional findByFirstSpiritId(String firstSpiritId, List<DashboardDisplayItem> list) {
        return list.stream().filter(item -> matchesFirstSpiritId(firstSpiritId, item)).findFirst();
    }

    private void showFoundItem(Optional<DashboardDisplayItem> optional) {
        optional.ifPresent(this::showDisplayItem);
    }

    // The result of the notification permission request is not used.
    private static void onNotificationPermissionResult(boolean granted) {}

    /**
     * The callback keeps the url and filename so that the download can resume once the user
     * answers.
     */
    private void requestStoragePermission(String url, String filename) {
        this.permissions.requestPermission(Strings.get("downloads_extstorage_perm_expl_message"),
                PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE,
                granted -> onStoragePermissionResult(url, filename, granted));
    }

    @Override
    public void onPositionClicked(String type, DashboardDisplayItem.Position position, String firstSpiritId, String mediaCode) {
        String target = ProductNameConverter.convert(type);
        this.tracker.trackEvent(target, position.getNumber(), firstSpiritId);
        if ("PRODUCT".equals(position.getPositionType())) {
            this.tracker.trackSelection("product");
            this.view.navigateTo(NavigationTarget.product(position.getNumber(), mediaCode));
        } else if ("CATEGORY".equals(position.getPositionType())) {
            this.view.openCategory("", position.getNumber(), mediaCode);
        } else if ("MODEL".equals(position.getPositionType())) {
            if (position.getFilters() != null && !position.getFilters().isEmpty()) {
                ProductVariationsNavigationParams params = new ProductVariationsNavigationParams()
                        .setCategoryId(position.getNumber()).setMediaCode(mediaCode)
                        .setFilterMap(FilterMapper.toFilterMap(position.getFilters()));
                this.view.openVariations(params);
            } else {
                this.view.navigateTo(NavigationTarget.model(position.getNumber(), mediaCode));
            }
        }
    }

    @Override
    public void onBranchEventClicked(BranchEventItem item) {
        this.branchEventHandler.addBranchEventToCalendar(item, this.view);
    }

    /**
     * Progress is shown before subscribing and is hidden again by either the result or the error
     * handler. The use case runs on the io scheduler and its result is handled on the main thread.
     */
    void addToCart(AddToCartParams params) {
        this.view.showProgress(Strings.get("applications_gluefinder_please_wait"));
        this.subscriptions.add(this.cartService.addToCart(params).subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(result -> handleAddToCartResult(params, (AddToCartResult) result),
                        error -> showAddToCartError((Throwable) error)));
    }

    /**
     * Downloads straight away when write access is already granted; otherwise it asks first and
     * downloads from the permission callback.
     */
    void downloadFile(String downloadUrl) {
        if (this.permissions.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
            this.view.downloadFile(downloadUrl, getFileNameFromUrl(downloadUrl));
        } else {
            requestStoragePermission(downloadUrl, getFileNameFromUrl(downloadUrl));
        }
    }

    /**
     * Linear search that returns null for a null or empty list, for a null id, or when nothing
     * matches. When ids repeat, the first matching item wins.
     */
    DashboardDisplayItem findItemByFirstSpiritId(List<DashboardDisplayItem> list, String firstSpiritId) {
        if (list != null && !list.isEmpty() && firstSpiritId != null) {
            for (DashboardDisplayItem item : list) {
                if (firstSpiritId.equals(item.getFirstSpiritId())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void addAccessoryToCart(Recommendation recommendation) {
        addToCart(new AddToCartParams()
                .setProductNumber(recommendation.getId())
                .setMediaCode("CS006B")
                .setSource("accessories"));
    }

    /**
     * Maps a response type to the tracking target name. Any type not listed, "COUPON" among them,
     * falls through to "coupon"; for example "WEB" gives "weblink" and "COUPON" gives "coupon".
     */
    String mapResponseTypeToTarget(String type) {
        switch (type) {
            case "DOWNLOAD":
                return "download";
            case "RECODIVISION":
                return "reco-division";
            case "RECOUSER":
                return "reco-user";
            case "WEB":
                return "weblink";
            case "MODEL":
                return "model";
            case "PRODUCTLIST":
                return "product-list";
            case "RECOCUSTOM":
                return "reco-custom";
            case "CATEGORY":
                return "category";
            case "APPSCREEN":
                return "applink";
            default:
                return "coupon";
        }
    }

    @Override
    public void openRecommendation(Recommendation item) {
        NavigationTarget productTarget = NavigationTarget.product(item.getId(), "CS006B");
        this.view.navigateTo(productTarget);
        this.tracker.trackSelection("product");
    }

    /**
     * Keeps only the last path segment: for example the path "/docs/sheet.pdf" gives "sheet.pdf".
     * A string that cannot be parsed as a URI is logged and falls back to "temp.pdf".
     */
    String getFileNameFromUrl(String url) {
        try {
            return new File(new URI(url).getPath()).getName();
        } catch (URISyntaxException e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            return "temp.pdf";
        }
    }

    @Override
    public void pause() {
        this.subscriptions.clear();
    }

    @Override
    public void create() {
        EventBusProvider.get().register(this);
        PresenterLifecycle.register(this);
        this.companyCode = this.preferences.getString("preferences_company_code", "");
        PermissionChecker.Permission permission = PermissionChecker.Permission.POST_NOTIFICATION;
        if (!this.permissions.isGranted(permission)) {
            this.permissions.requestPermission(Strings.get("marketing_notification_permission_description"), permission,
                    granted -> onNotificationPermissionResult(granted));
        }
        loadDashboard();
    }

    @Override
    public void showDisplayItem(DashboardDisplayItem item) {
        String dashboardResponseType = item.getDashboardResponseType();
        List<String> recommendations = Arrays.asList("RECOUSER", "RECODIVISION", "RECOCUSTOM");
        List<String> links = Arrays.asList("DOWNLOAD", "APPSCREEN", "CATEGORY", "MODEL", "COUPON", "WEB");
        List<String> textboxes = Arrays.asList("TEXTBOX", "TEXTBOXCTA");
        if ("PRODUCTLIST".equals(dashboardResponseType)) {
            DashboardDisplayItem.DashboardView dashboardView = (DashboardDisplayItem.DashboardView) item;
            if (dashboardView.getProductList().size() == 1) {
                this.tracker.trackSelection("product");
                this.tracker.trackEvent("product", (String) dashboardView.getProductList().get(0), item.getFirstSpiritId());
                this.view.navigateTo(NavigationTarget.productFromList((String) dashboardView.getProductList().get(0), dashboardView.getMediaCode()));
            } else {
                List<String> productList = dashboardView.getProductList();
                this.tracker.trackEvent("product-list", productList.toString(), item.getFirstSpiritId());
                this.view.openProductList(productList, dashboardView.getMediaCode());
            }
        } else if (recommendations.contains(dashboardResponseType)) {
            DashboardDisplayItem.PositionGroup group = (DashboardDisplayItem.PositionGroup) item;
            this.tracker.trackEvent(mapResponseTypeToTarget(group.getDashboardResponseType()), group.getTemplate(), group.getFirstSpiritId());
            openPositionGroup(group);
        } else if ("APPEXPIRATION".equals(dashboardResponseType)) {
            DashboardDisplayItem.AppExpiration expiration = (DashboardDisplayItem.AppExpiration) item;
            this.tracker.trackEvent("app-expiration", null, expiration.getFirstSpiritId());
            this.view.openExternalUrl(expiration.getIdentifier());
        } else if (links.contains(dashboardResponseType)) {
            DashboardDisplayItem.DashboardView dashboardView = (DashboardDisplayItem.DashboardView) item;
            this.tracker.trackEvent(mapResponseTypeToTarget(dashboardView.getDashboardResponseType()), dashboardView.getIdentifier(), item.getFirstSpiritId());
            handleViewItem(dashboardView);
        } else if (textboxes.contains(dashboardResponseType)) {
            DashboardDisplayItem.TextBox textBox = (DashboardDisplayItem.TextBox) item;
            if (textBox.getIdentifier().isEmpty()) {
                return;
            }
            this.tracker.trackEvent("weblink", textBox.getIdentifier(), item.getFirstSpiritId());
            if (textBox.isOpenInExternalBrowser()) {
                this.view.openExternalUrl(textBox.getIdentifier());
            } else {
                this.view.openUrl(textBox.getIdentifier());
            }
        }
    }

    @Override
    public void showShortcuts(List items, String text1, String text2, String text3, String text4) {
        this.view.openShortcuts(items, text1, text2, text3, text4);
    }

    /**
     * needsRefresh is cleared before the load starts, so a preference change that arrives mid-load
     * still marks the dashboard for another reload. The dashboard stream goes into
     * loadSubscriptions and the weather stream into subscriptions. Weather errors are only
     * printed, so a failed forecast leaves the dashboard as it is.
     */
    void loadDashboard() {
        this.view.clearItems();
        this.view.hidePlaceholder();
        this.view.showLoading(Strings.get("applications_gluefinder_please_wait"));
        if (this.pendingFirstSpiritId != null) {
            this.view.showProgress(Strings.get("applications_gluefinder_please_wait"));
        }
        this.needsRefresh = false;
        this.loadSubscriptions.add(this.dashboardService.buildDashboardItems(true).subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(items -> onDashboardLoaded((List<DashboardDisplayItem>) items),
                        error -> onDashboardLoadFailed((Throwable) error)));
        this.subscriptions.add(this.weatherService.getWeather().subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).map(this.mainScheduler)
                .subscribe(item -> showWeather((WeatherDisplayItem) item),
                        error -> ((Throwable) error).printStackTrace()));
    }

    @Override
    public void destroy() {
        this.subscriptions.dispose();
        this.loadSubscriptions.dispose();
        EventBusProvider.get().unregister(this);
    }

    /**
     * Reached from showDisplayItem for DOWNLOAD, APPSCREEN, CATEGORY, MODEL, COUPON and WEB items.
     * The default branch handles COUPON by copying the identifier as a code to the clipboard. A
     * WEB item with an empty identifier does nothing.
     */
    void handleViewItem(DashboardDisplayItem.DashboardView dashboardView) {
        String type = dashboardView.getDashboardResponseType();
        switch (type) {
            case "DOWNLOAD":
                downloadFile(dashboardView.getIdentifier());
                return;
            case "WEB":
                if (dashboardView.getIdentifier().isEmpty()) {
                    return;
                }
                if (dashboardView.isOpenInExternalBrowser()) {
                    this.view.openExternalUrl(dashboardView.getIdentifier());
                } else {
                    this.view.openUrl(dashboardView.getIdentifier());
                }
                return;
            case "MODEL":
                this.tracker.trackSelection("model");
                this.view.navigateTo(NavigationTarget.model(dashboardView.getIdentifier(), dashboardView.getMediaCode()));
                return;
            case "CATEGORY":
                this.view.openCategory("", dashboardView.getIdentifier(), dashboardView.getMediaCode());
                return;
            case "APPSCREEN":
                this.view.openDeeplink(dashboardView.getIdentifier());
                return;
            default:
                this.clipboard.copy(dashboardView.getIdentifier());
                this.view.showDialog(Strings.get("couponcode_copied"), Strings.get("couponcode_copied_message"));
                return;
        }
    }

    /**
     * RECODIVISION and RECOUSER ignore the group's template and parameters and use fixed template
     * names with an empty parameter list. Any other type, such as RECOCUSTOM, passes its own
     * template and parameters on.
     */
    void openPositionGroup(DashboardDisplayItem.PositionGroup positionGroup) {
        String type = positionGroup.getDashboardResponseType();
        if (!type.equals("RECODIVISION")) {
            if (!type.equals("RECOUSER")) {
                this.view.openRecommendations(positionGroup.getDashboardResponseType(), positionGroup.getTemplate(), positionGroup.getParameters(), positionGroup.getMediaCode());
                return;
            }
            this.view.openRecommendations(positionGroup.getDashboardResponseType(), "userprofileproducts_app", new ArrayList<>(), positionGroup.getMediaCode());
            return;
        }
        this.view.openRecommendations(positionGroup.getDashboardResponseType(), "topsellerdivisions_app", new ArrayList<>(), positionGroup.getMediaCode());
    }

    @Override
    public void onDismiss() {
        this.view.dismiss();
    }

    @Override
    public void onPreferenceChanged(String key) {
        if (!"auto".equals(key)) {
            this.needsRefresh = true;
        }
    }

    @Override
    public void onRefreshRequested() {
        this.loadSubscriptions.clear();
        this.needsRefresh = true;
    }

    /**
     * Called by the event bus the presenter joins in create. The map runs after observeOn, so the
     * last-seen item is found on the main thread. Errors are logged, and an empty result leaves
     * the widget unchanged.
     */
    @Subscribe
    public void onLastSeenWidgetUpdated(BusEvents.DashboardLastSeenWidgetUpdate event) {
        this.loadSubscriptions.add(this.lastSeenService.getLastSeen().subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .map(items -> findLastSeenItem((List<GetDashboardResponse>) items))
                .subscribe(optional -> showLastSeenItem((Optional) optional),
                        error -> LOGGER.log(Level.SEVERE, ((Throwable) error).toString(), (Throwable) error)));
    }

    @Override
    public void onBranchEventGroupClicked(DashboardDisplayItem.BranchEventGroup group) {
        this.view.openBranch(group.getPlant(), "branch-overview-event");
    }

    @Override
    public void onShortcutClicked(DashboardDisplayItem.Shortcut shortcut, String firstSpiritId) {
        this.tracker.trackEvent("shortcut", shortcut.getDeeplink(), firstSpiritId);
        this.view.openDeeplink(shortcut.getDeeplink());
    }

    @Override
    public void resume() {
        String storedCompanyCode = this.preferences.getString("preferences_company_code", "");
        this.needsRefresh = this.needsRefresh || !storedCompanyCode.equals(this.companyCode);
        this.companyCode = storedCompanyCode;
        this.tracker.trackScreen("Home");
        if (this.needsRefresh) {
            loadDashboard();
        }
        this.view.setScannerVisible(!this.configService.getConfig().isDisableScanner());
    }

    @Override
    public void openFirstSpiritItem(String firstSpiritId) {
        if (firstSpiritId == null) {
            return;
        }
        this.loadSubscriptions.add(this.dashboardService.buildDashboardItems(false)
                .map(items -> findByFirstSpiritId(firstSpiritId, (List<DashboardDisplayItem>) items))
                .subscribeOn(Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(optional -> showFoundItem((Optional<DashboardDisplayItem>) optional),
                        error -> LOGGER.log(Level.SEVERE, ((Throwable) error).toString(), (Throwable) error)));
    }

    @Override
    public void onRetry() {
        loadDashboard();
    }

    @Override
    public void onAddPositionToCart(DashboardDisplayItem.Position position, String section, String mediaCode) {
        addToCart(new AddToCartParams().setProductNumber(position.getNumber()).setConsiderMultiplePackagingUnits(true)
                .setMediaCode(mediaCode).setSource("dashboard|" + section.toLowerCase()));
    }

    /**
     * Display callbacks for dashboard parts: loading state, titles, branch events, shortcuts and
     * positions with their layout names.
     */
    public interface Display extends BaseView {
        void showEmpty();

        void showLoading();

        void hideLoading();

        void showTitle(String title);

        void showBranchEventGroup(DashboardDisplayItem.BranchEventGroup branchEventItems);

        void showBranchEvent(BranchEventItem branchEventItem);

        void showDisplayItem(DashboardDisplayItem displayItem);

        void showShortcuts(List shortcuts, String primaryAlignment, String firstBreakpoint, String secondBreakpoint, String thirdBreakpoint);

        void showShortcut(DashboardDisplayItem.Shortcut shortcut, String buttonStyle);

        void showPosition(DashboardDisplayItem.Position position, String layoutType, String emptyTextDataName);

        void showShortcutAt(String iconKey, DashboardDisplayItem.Position position, String layoutType, String emptyTextDataName);
    }
}
