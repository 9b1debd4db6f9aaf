/*
 * Runs the main screen's startup. setCheckoutEnabled restores a stored login, starts tracking,
 * push and the session, and records the install referrer. When a password is stored, it also
 * builds cartObservable from a cached automatic login, whose cart reaches the view once start
 * subscribes to it. start configures the menu and scanner, checks the privacy consent state and
 * loads the cart and badge count, so start only sees that login when setCheckoutEnabled ran first.
 * The privacy path asks whether GDPR applies, disables it or shows a dialog, and may filter the
 * stored tools after an ATT change.
 */
package com.torlera.core.presenters;

import ac.ServerException;
import ac.NetworkException;
import ac.TimeoutException;

import cc.CartListener;
import common.AuthStateListener;
import common.CartUtils;
import cc.ConfigListener;
import common.EventBusProvider;
import common.PresenterLifecycle;
import common.BackgroundScheduler;
import common.Strings;
import cc.TrackingListener;
import cc.AppConfig;

import com.google.common.eventbus.Subscribe;
import com.google.gson.Gson;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.services.ListenerRegistry;
import com.torlera.core.services.BusRegistry;
import com.torlera.core.services.SessionService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.QuotationsService;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.PushService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import ec.PrivacySettingsFactory;

import app.checkout.GeoService;
import app.common.FeatureToggles;

import platform.PermissionChecker;
import platform.PreferencesStore;
import platform.ConsentManager;
import gc.AppModeType;
import gc.ScannerService;
import gc.DeviceInfo;
import gc.ScanSupport;
import gc.ReferrerProvider;
import platform.DefaultProfileImage;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import viewcontracts.MainView;

import java.util.Arrays;
import java.util.stream.Collectors;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStartPresenter implements CartPresenter2, ConfigListener, TrackingListener, AnalyticsTracker.AttStatusListener, CartListener, AuthStateListener {
    private final MainView mainView;
    private final PreferencesStore preferences;
    private final ConfigService companyConfigService;
    private final LoginService authService;
    private final ShoppingCartService cartService;
    private final UserService userService;
    private final AppModeType appMode;
    private final PreferencesStore storage;
    private final TrackingService trackingService;
    private final ScanSupport scanSupport;
    private final QuotationsService locationProvider;
    private final ScannerService scannerService;
    private final PushService pushService;
    private final AnalyticsTracker consentObserver;
    private final PrivacySettingsRepository privacyRepository;
    private final SessionService startupService;
    private final ConsentManager attService;
    private final PrivacySettingsFactory privacySettingsBuilder;
    private final FeatureToggles featureFlags;
    private final DefaultProfileImage imageProvider;
    private final PermissionChecker permissionChecker;
    private final DeviceInfo deviceInfo;
    private final ReferrerProvider referrerProvider;
    private final GeoService geoService;

    /**
     * Set by onAttStatusChanged when the automatic login's cart fetch is chained.
     * loadCartObservable consumes it once, reading the cart from the preferences_cart_cache JSON
     * instead of calling updateCart, then resets it.
     */
    private boolean useCachedCart = false;
    /** Whether the badges show a logged-in account's counts (the automatic login's, or loaded by start after a login). */
    private boolean accountShown;
    private boolean checkoutEnabled;
    /**
     * Set by a PrivacyCancelEvent or when showNewToolsDialog opens the full dialog; while true,
     * checkPrivacyState shows no privacy dialog on later starts.
     */
    private boolean privacySelectionCancelled = false;
    /**
     * Set once GDPR is known to be off, either by the answer to fetchGdprRequired or by a company
     * config that disables it, so those branches of checkPrivacyState do their work only until
     * then.
     */
    private boolean gdprSkipped = false;
    /**
     * Starts empty, so with no login the cart load and badge chain complete at once.
     * setCheckoutEnabled swaps in the cached automatic-login chain, and start swaps in a single
     * empty response after a later login. It is a raw type, hence the casts in loadShoppingCart.
     */
    private Observable cartObservable = Observable.empty();
    /**
     * Every subscription is added here, and destroy disposes them all together.
     */
    private final CompositeDisposable disposables;

    /**
     * The last non-null answer kept by showNewToolsDialog; it is null until then, and showCheckout
     * reads it, so showCheckout needs that answer first.
     */
    private GetGDPRCompanyVersionResponse gdprVersionResponse;

    /**
     * Only stores the collaborators; work begins with setCheckoutEnabled and start. appPreferences
     * is kept as preferences and appStorage as storage, and setCheckoutEnabled reads the login
     * fields from storage.
     */
    public AppStartPresenter(MainView mainView, ConfigService companyConfigService,
                             PreferencesStore appPreferences, AppModeType appMode, TrackingService trackingService,
                             DeviceInfo deviceInfo, ShoppingCartService cartService, UserService userService,
                             PreferencesStore appStorage, LoginService authService, ScanSupport scanSupport,
                             AnalyticsTracker consentObserver, PrivacySettingsRepository privacyRepository,
                             QuotationsService locationProvider, ScannerService scannerService, PushService pushService,
                             SessionService startupService, ConsentManager attService, PrivacySettingsFactory privacySettingsBuilder,
                             FeatureToggles featureFlags, DefaultProfileImage imageProvider, PermissionChecker permissionChecker,
                             ReferrerProvider referrerProvider, GeoService geoService) {
        this.mainView = mainView;
        this.companyConfigService = companyConfigService;
        this.cartService = cartService;
        this.userService = userService;
        this.preferences = appPreferences;
        this.appMode = appMode;
        this.trackingService = trackingService;
        this.storage = appStorage;
        this.scanSupport = scanSupport;
        this.consentObserver = consentObserver;
        this.privacyRepository = privacyRepository;
        this.locationProvider = locationProvider;
        this.scannerService = scannerService;
        this.pushService = pushService;
        this.authService = authService;
        this.startupService = startupService;
        this.attService = attService;
        this.privacySettingsBuilder = privacySettingsBuilder;
        this.featureFlags = featureFlags;
        this.imageProvider = imageProvider;
        this.permissionChecker = permissionChecker;
        this.deviceInfo = deviceInfo;
        this.referrerProvider = referrerProvider;
        this.geoService = geoService;
        disposables = new CompositeDisposable();
    }

    /**
     * Ends the registrations made by start and setCheckoutEnabled except the EventBusProvider one,
     * which destroy ends together with the subscriptions.
     */
    @Override
    public void stop() {
        BusRegistry.unregister(this);
        PresenterLifecycle.unregister(this);
        ListenerRegistry.listeners.remove(this);
        AnalyticsTracker.unregister(this);
    }

    @Override
    public void hideLoading() {
        mainView.hideProgress();
    }

    /**
     * The host calls this as it closes, before destroy: the registrations of start and
     * setCheckoutEnabled end here.
     */
    @Override
    public void showLoading() {
        stop();
    }

    /**
     * The host's "scan" deep link: the scanner opens where the device has one.
     */
    @Override
    public void hideCouponField() {
        showScannerIfAvailable();
    }

    @Override
    public void refresh() {
        // A guest's cart is kept as the pending cart until a login has decided about it (LoginServiceImpl.onLoggedIn).
        if (!authService.isLoggedIn() && cartService.getCachedCart() != null) preferences.putString("preferences_pending_cart", new Gson().toJson(cartService.getCachedCart()));
        // Cleared after the copy above, so a guest's cart survives in preferences_pending_cart,
        // while a logged-in user's cart is cleared without a copy.
        cartService.clearCart();
    }

    @Override
    public void start() {
        PresenterLifecycle.register(this);
        AnalyticsTracker.register(this);
        ConfigResponse.CompanyConfig companyConfig = companyConfigService.getConfig();
        // The scanner entry is on for branch companies or for the one company ID compared here;
        // the scanner service also gets whether the config disables the scanner.
        boolean enableScanner = companyConfig.isBranches() || "1543".equals(companyConfig.getCompanyID());
        mainView.configureMenu(true, true, true, enableScanner, true);
        scannerService.configure(true, enableScanner, !companyConfig.isDisableScanner());
        // checkoutEnabled holds the last value passed to setCheckoutEnabled and is false before
        // that call.
        if (checkoutEnabled) {
            mainView.showCouponField();
        }
        if (privacyRepository.getSettings() != null) {
            mainView.enablePrivacyTools();
        }
        // Runs on every start; the privacySelectionCancelled and gdprSkipped flags keep later
        // starts from repeating dialogs or one-off steps.
        checkPrivacyState();
        if (!accountShown && authService.isLoggedIn()) {
            // A login since the host came up (by password): the account's cart and badges, as after the automatic login.
            accountShown = true;
            // One empty response lets loadShoppingCart below run loadCartObservable once, which
            // loads the newly logged-in account's cart.
            cartObservable = Observable.just(new IntershopServiceResponse());
            // combineLatest emits the sum once both badge sources have a value, and again on each
            // change from either.
            disposables.add(Observable.combineLatest(locationProvider.getBadgeCount(), userService.getBadgeCount(), AppStartPresenter::sumIntegers)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                    .subscribe(mainView::setCartCount, Throwable::printStackTrace));
        }
        // Subscribes anew on each start; the automatic-login chain is cached, so a later start
        // replays its response rather than logging in again.
        loadShoppingCart();
        showScannerIfAvailable();
        showWowOnboarding();
    }

    /**
     * The onboarding file is shown while the feature flag is on and the stored value is "0", which
     * is also the default when the key is unset; this method only reads the key, so it shows on
     * each start while the value stays "0".
     */
    void showWowOnboarding() {
        String dismissed;
        if (featureFlags.isEnabled("wow")) {
            dismissed = preferences.getString("preferences_wow_onboarding_dismissed", "0");
            if ("0".equals(dismissed)) {
                mainView.showOnboarding("/onboarding_wow.json");
            }
        }
    }

    @Override
    public void showProgress(int cartTotal) {
        mainView.showProgress(cartTotal);
    }

    /**
     * Enables every necessary tool from the kept version answer, stores that version, then lets
     * tracking read the new consent. It needs showNewToolsDialog to have kept an answer, since
     * gdprVersionResponse starts as null.
     */
    @Override
    public void showCheckout() {
        for (GetGDPRCompanyVersionResponse.Tool tool : gdprVersionResponse.getNecessaryTools()) {
            privacyRepository.setToolEnabled(tool.getToolKey(), true);
        }
        privacyRepository.setVersion(String.valueOf(gdprVersionResponse.getVersion()));
        trackingService.refreshState();
    }

    /**
     * Ends the event-bus registration from setCheckoutEnabled and disposes all subscriptions. A
     * disposed CompositeDisposable disposes anything added later at once, so subscriptions from a
     * later start end immediately.
     */
    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        disposables.dispose();
    }

    @Override
    public void onConsentUpdated(String message) {
        // The message is not used; the view is redrawn from the current consent state.
        refreshView();
    }

    @Override
    public void showEmptyCart() {
        mainView.displayEmptyCart();
        mainView.hideCartContent();
    }

    @Override
    public void showCouponField() {
        mainView.showCouponField();
    }

    /**
     * updateTotals shows only the first totals block and updateSecondaryTotals only the second,
     * each after clearing the totals.
     */
    @Override
    public void updateTotals() {
        mainView.clearTotals();
        mainView.setTotalsVisible(true, false);
    }

    @Override
    public void updateSecondaryTotals() {
        mainView.clearTotals();
        mainView.setTotalsVisible(false, true);
    }

    @Override
    public void clearItems() {
        mainView.removeAllItems();
    }

    @Override
    public void showQuantityError() {
        mainView.setTotalsVisible(false, false);
    }

    @Override
    public void showRemovedItem() {
        mainView.hideCartContent();
    }

    @Override
    public void onFeatureStateChanged() {
        mainView.showEmptyState();
    }

    @Override
    public void onLoginChanged() {
        refreshView();
    }

    @Override
    public void onConfigChanged() {
        refreshView();
    }

    /**
     * Nothing to do here; a log-out is handled by onAuthStateCleared.
     */
    @Override
    public void onAuthStateChanged(String state) {
    }

    /** A log-out: no account count, the guest cart's count (its answer takes the ERP banner); the next login's start counts its own. */
    @Override
    public void onAuthStateCleared() {
        accountShown = false;
        mainView.setCartCount(0);
        // Only triggers the guest cart update; the result is dropped, and with no observeOn
        // nothing here touches the view.
        disposables.add(cartService.updateCart().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(cart -> { }, error -> ((Throwable) error).printStackTrace()));
    }

    @Override
    public void setCheckoutEnabled(boolean checkoutEnabled) {
        // Registers for @Subscribe events such as PrivacyCancelEvent; destroy, not stop,
        // unregisters it.
        EventBusProvider.get().register(this);
        this.checkoutEnabled = checkoutEnabled;
        String customerId = storage.getString("preferences_customer_id", "");
        String originalUserId = storage.getString("preferences_user_id", "");
        String mobileNumber = storage.getString("preferences_mobile_number", "");
        String userName = storage.getString("preferences_user_name", "");
        String password = storage.getString("preferences_password", "");
        String loginData = preferences.getString("preferences_login_response", "");
        // A stored login is restored only when both the password and the saved login response
        // exist; that response is parsed from its JSON with Gson.
        if (!"".equals(password) && !"".equals(loginData)) {
            PresenterLifecycle.login(customerId, originalUserId, mobileNumber, userName, password, new Gson().fromJson(loginData, LoginResponse.class));
        }
        trackingService.init();
        trackingService.start();
        pushService.register(AppConfig.getConfig());
        String autoLoginMode = "auto";
        startupService.startSession();
        // The referrer is fetched only while none is saved; if the callback has not stored it by
        // the read below, its parameters are tracked on a later call.
        if (preferences.getString("preferences_installreferrer_url", null) == null) {
            referrerProvider.fetchReferrer(AppStartPresenter.this::saveInstallReferrer);
        }
        String installReferrer = preferences.getString("preferences_installreferrer_url", null);
        if (installReferrer != null && !installReferrer.isEmpty()) {
            applyInstallReferrerParams(installReferrer);
        }
        trackingService.setProperty(4, "version", appMode.getVersion());
        trackingService.setProperty(19, "systemTheme", appMode.getTheme().name());
        // With a stored password the automatic login runs, and accountShown keeps start from
        // loading badges a second time. The chain logs in, fetches the cart and turns errors into
        // an empty response. cache() shares that one login between the badge chain below and
        // loadShoppingCart in start.
        if (!"".equals(password)) {
            accountShown = true;
            cartObservable = authService.login(customerId, originalUserId, password, autoLoginMode)
                    .flatMap(this::onAttStatusChanged)
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .onErrorReturn(this::handleError)
                    .cache();
        }
        // The default profile image is stored only once, when none is saved.
        if ("".equals(preferences.getString("preferences_default_profile_image", ""))) {
            preferences.putString("preferences_default_profile_image", imageProvider.getBase64());
        }
        // Emptied on each call; loadCartObservable reads this key when useCachedCart is set.
        preferences.putString("preferences_cart_cache", "");
        BusRegistry.register(this);
        ListenerRegistry.listeners.add(this);
        // The cart count is the sum of both badge counts, so 2 and 3 show 5. Errors are only
        // printed. They are asked for once the automatic login (if any) is back.
        disposables.add(cartObservable.ignoreElements().andThen(Observable.combineLatest(locationProvider.getBadgeCount(), userService.getBadgeCount(), AppStartPresenter::sumIntegers)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()))
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(mainView::setCartCount, Throwable::printStackTrace));
        refreshView();
        // Location is fetched only when location is enabled for the account and background
        // permission is granted; errors are dropped and the result is not used.
        if (authService.isLocationEnabled()
                && permissionChecker.isGranted(PermissionChecker.Permission.ACCESS_BACKGROUND_LOCATION)) {
            disposables.add(geoService.locate().onErrorComplete()
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe());
        }
    }

    /**
     * Delivered by the event-bus registration made in setCheckoutEnabled.
     */
    @Subscribe
    public void onCancelPrivacySelection(BusEvents.PrivacyCancelEvent event) {
        this.privacySelectionCancelled = true;
    }

    /**
     * Compares the stored ATT decision with the current status. No decision or "1", with a status
     * now denied, reloads the company tools so applyToolSelection can drop ATT-relevant ones. "0"
     * now authorized returns null so the privacy dialog opens again, and other pairs keep the
     * settings. For example, "1" then denied fetches the tools, returns the settings unchanged and
     * stores "0". Any status but authorized is stored as "0".
     */
    private PrivacySettings applyPreviousAttDecision(PrivacySettings settings) {
        String previousDecision = preferences.getString("preferences_previous_att_decision", "");
        ConsentManager.ConsentStatus consentStatus = attService.getStatus();
        String newDecision;
        if ("".equals(previousDecision) && consentStatus == ConsentManager.ConsentStatus.denied) {
            loadGdprTools();
        } else if ("1".equals(previousDecision) && consentStatus == ConsentManager.ConsentStatus.denied) {
            loadGdprTools();
        } else if ("0".equals(previousDecision) && consentStatus == ConsentManager.ConsentStatus.authorized) {
            settings = null;
        }
        newDecision = consentStatus == ConsentManager.ConsentStatus.authorized ? "1" : "0";
        preferences.putString("preferences_previous_att_decision", newDecision);
        return settings;
    }

    @Override
    public void showErpWarning() {
        mainView.showWarning(Strings.get("erp_warning_title"), Strings.get("erp_warning_more_details"), "web-warning",
                             Strings.get("erp_warning_details_title"), Strings.get("erp_warning_details_message"));
    }

    @Override
    public void hideErpWarning() {
        mainView.hideWarning();
    }

    /**
     * The scanner shows only when scan support is available and the device lists at least one
     * scanner.
     */
    public void showScannerIfAvailable() {
        if (!scanSupport.isAvailable()) {
            return;
        }
        if (deviceInfo.getScanners().length > 0) {
            mainView.showScanner();
        }
    }


    /**
     * The combineLatest combiner for the two badge counts; both are unboxed before adding.
     */
    private static Integer sumIntegers(Integer a, Integer b) {
        return a + b;
    }

    /**
     * Every call passes false for products, cart and the next two flags; only the consent state
     * from consentObserver varies.
     */
    private void refreshView() {
        boolean cartEnabled = false;
        boolean products = false;
        mainView.configureViews(products, cartEnabled, false, false, consentObserver.getState());
    }

    private void checkPrivacyState() {
        PrivacySettings privacySettings;
        ConfigResponse.CompanyConfig companyConfig = companyConfigService.getConfig();
        boolean shopMode = companyConfigService.isConfigured();
        // Order matters: in the reset-privacy mode the stored settings are wiped before refresh
        // and before they are read.
        if (appMode.getMode() == AppModeType.RESET_PRIVACY) {
            privacyRepository.reset();
        }
        privacyRepository.refresh();
        privacySettings = privacyRepository.getSettings();
        if (attService.isConsentRequired()) {
            privacySettings = applyPreviousAttDecision(privacySettings);
        }
        // There are three cases. A company that is not configured asks whether GDPR is required
        // until an answer sets gdprSkipped. A configured company with GDPR disabled turns it off
        // once. Otherwise the dialog logic runs unless a selection was cancelled.
        if (!shopMode) {
            if (!gdprSkipped) {
                disposables.add(privacyRepository.fetchGdprRequired()
                        .subscribe(AppStartPresenter.this::onGdprSkipped, Throwable::printStackTrace));
            }
        } else if (companyConfig.isDisableGDPR()) {
            if (!gdprSkipped) {
                privacyRepository.disableGdpr();
                gdprSkipped = true;
                trackingService.refreshState();
            }
        } else if (!privacySelectionCancelled) {
            showPrivacyIfNeeded(privacySettings);
        }
    }

    /**
     * Maps a failed automatic login or cart fetch to an empty response so the chain still
     * completes. Network, timeout and server errors also show the service error and log out; any
     * other error is only printed.
     */
    private IntershopServiceResponse handleError(Throwable error) {
        error.printStackTrace();
        boolean expected = error instanceof NetworkException
                || error instanceof TimeoutException
                || error instanceof ServerException;
        if (expected) {
            mainView.showServiceError(true);
            authService.logout();
        }
        return new IntershopServiceResponse();
    }

    /**
     * A null URL is not saved, so the check in setCheckoutEnabled fetches it again next time.
     */
    private void saveInstallReferrer(String url) {
        if (url == null) {
            return;
        }
        preferences.putString("preferences_installreferrer_url", url);
    }

    /**
     * Tracks each parameter under installreferrerUrl plus an underscore and its lower-cased name.
     * For "Src=Ad&promo&a=b=c" it sets installreferrerUrl_src to "Ad", installreferrerUrl to
     * "promo" and installreferrerUrl_a to "b=c", since splitKeyValue splits only at the first "=".
     */
    private void applyInstallReferrerParams(String referrer) {
        List<String[]> params = Arrays.stream(referrer.split("&"))
                .map(AppStartPresenter::splitKeyValue)
                .collect(Collectors.toList());
        for (String[] pair : params) {
            String paramName = "_" + pair[0].toLowerCase();
            String value = pair[1];
            // A parameter without "=" is tracked under the bare key with its name as value
            if (value == null) {
                value = pair[0];
                paramName = "";
            }
            String key = "installreferrerUrl" + paramName;
            trackingService.setProperty(-1, key, value);
        }
    }

    /**
     * Missing settings, or settings enabled by default, open the full dialog without a version;
     * otherwise the version answer decides what is shown.
     */
    private void showPrivacyIfNeeded(PrivacySettings settings) {
        if (settings == null) {
            mainView.showPrivacyDialog(null);
        } else if (settings.isEnabledByDefault()) {
            mainView.showPrivacyDialog(null);
        } else {
            loadGdprVersion();
        }
    }

    /**
     * The answer goes to showNewToolsDialog on the main thread; errors are printed.
     */
    private void loadGdprVersion() {
        disposables.add(privacyRepository.fetchGdprVersion().observeOn(BackgroundScheduler.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(AppStartPresenter.this::showNewToolsDialog, Throwable::printStackTrace));
    }

    /**
     * Package-private; the answer goes to applyToolSelection on the main thread.
     */
    void loadGdprTools() {
        disposables.add(privacyRepository.fetchGdprTools().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(AppStartPresenter.this::applyToolSelection, Throwable::printStackTrace));
    }

    /**
     * Builds the whole key map on each call, so applyToolSelection rebuilds it once per enabled
     * key.
     */
    private GetGDPRCompanyToolsResponse.Tool findTool(GetGDPRCompanyToolsResponse tools, String key) {
        return (GetGDPRCompanyToolsResponse.Tool) mapToolsByKey(tools).get(key);
    }

    /**
     * Collects the five tool categories by key. A key found in more than one category keeps the
     * tool from the later one, remarketing being last. The raw return type is why findTool casts.
     */
    private HashMap mapToolsByKey(GetGDPRCompanyToolsResponse companyTools) {
        HashMap<String, GetGDPRCompanyToolsResponse.Tool> toolMap = new HashMap<>();
        for (GetGDPRCompanyToolsResponse.Tool tool : companyTools.getTechnicallyEssential()) {
            toolMap.put(tool.getToolKey(), tool);
        }
        for (GetGDPRCompanyToolsResponse.Tool tool : companyTools.getFeedback()) {
            toolMap.put(tool.getToolKey(), tool);
        }
        for (GetGDPRCompanyToolsResponse.Tool tool : companyTools.getAnalytics()) {
            toolMap.put(tool.getToolKey(), tool);
        }
        for (GetGDPRCompanyToolsResponse.Tool tool : companyTools.getComfortPersonalization()) {
            toolMap.put(tool.getToolKey(), tool);
        }
        for (GetGDPRCompanyToolsResponse.Tool tool : companyTools.getRemarketing()) {
            toolMap.put(tool.getToolKey(), tool);
        }
        return toolMap;
    }

    /**
     * A null answer changes nothing. When only necessary tools are new, an alert lists their
     * localized labels as bullet lines; two tools, for example, give two lines under the
     * description. Any normal tools open the full dialog instead and mark the selection cancelled,
     * so checkPrivacyState does not reopen it. With both lists empty nothing is shown, but the
     * answer is still kept.
     */
    private void showNewToolsDialog(GetGDPRCompanyVersionResponse versionResponse) {
        if (versionResponse == null) {
            return;
        }
        gdprVersionResponse = versionResponse;
        if (!versionResponse.getNecessaryTools().isEmpty() && versionResponse.getNormalTools().isEmpty()) {
            StringBuilder description = new StringBuilder(Strings.get("privacy_dialog_new_tools_description"));
            for (GetGDPRCompanyVersionResponse.Tool tool : versionResponse.getNecessaryTools()) {
                String label = Strings.get(tool.getLabel());
                description.append("\n").append("\u2022").append(label);
            }
            mainView.showAlert(
                    Strings.get("privacy_dialog_new_tools_title"),
                    description.toString(),
                    Strings.get("STR_Confirm"));
        } else if (!versionResponse.getNecessaryTools().isEmpty() || !versionResponse.getNormalTools().isEmpty()) {
            privacySelectionCancelled = true;
            mainView.showPrivacyDialog(versionResponse);
        }
    }

    /**
     * The Boolean answer is not read: any answer counts as GDPR skipped.
     */
    private void onGdprSkipped(Boolean shopMode) {
        gdprSkipped = true;
        trackingService.refreshState();
    }

    /**
     * Rebuilds the settings from the company tools with everything off, then re-enables only keys
     * the user had on that are not ATT-relevant. Enabled keys no longer in companyTools are dropped.
     */
    private void applyToolSelection(GetGDPRCompanyToolsResponse companyTools) {
        PrivacySettings settings = privacyRepository.getSettings();
        // With no stored settings there is nothing to carry over.
        if (settings == null) {
            return;
        }
        PrivacySettings filteredSettings = privacySettingsBuilder.create(companyTools, false);
        Map<String, Boolean> enabledKeys = settings.getEnabledKeys();
        for (Map.Entry<String, Boolean> entry : enabledKeys.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                GetGDPRCompanyToolsResponse.Tool tool = findTool(companyTools, entry.getKey());
                if (tool != null && !tool.isAttRelevant()) {
                    filteredSettings.setToolEnabled(entry.getKey(), true);
                }
            }
        }
        privacyRepository.saveSettings(filteredSettings);
        trackingService.refreshState();
    }

    /**
     * Splits at the first "=" only and pads to two entries, so "promo" gives ["promo", null] and
     * pair[1] exists for every parameter.
     */
    private static String[] splitKeyValue(String body) {
        String[] parts = body.split("=", 2);
        return Arrays.copyOf(parts, 2);
    }

    /**
     * loadCartObservable turns each cartObservable item into a cart, and the cart's item count is
     * shown; errors are only printed. The casts follow from the raw types.
     */
    private void loadShoppingCart() {
        disposables.add(cartObservable
                .flatMap(response -> loadCartObservable((IntershopServiceResponse) response))
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> showCart((GetShoppingCartResponse) response),
                        error -> ((Throwable) error).printStackTrace()));
    }

    /**
     * The login's flatMap step; the login result is not read. It flags the next cart load to use
     * the cache and fetches the cart through trackingService.
     */
    private ObservableSource<IntershopServiceResponse> onAttStatusChanged(LoginService.LoginResult attResult) {
        useCachedCart = true;
        return trackingService.fetchCart(false);
    }

    /**
     * Counts the cart items with CartUtils, passing true as its second argument, and shows the
     * count through showProgress.
     */
    private void showCart(GetShoppingCartResponse response) {
        showProgress(CartUtils.countItems(response, true));
    }

    /**
     * The flag is consumed once: the first call after onAttStatusChanged reads the cached JSON,
     * and later calls ask updateCart. Both run subscribed on the io scheduler.
     */
    private ObservableSource loadCartObservable(IntershopServiceResponse response) {
        Observable observable;
        if (!useCachedCart) {
            observable = cartService.updateCart();
        } else {
            useCachedCart = false;
            String cache = preferences.getString("preferences_cart_cache", "");
            GetShoppingCartResponse cached = new Gson().fromJson(cache, GetShoppingCartResponse.class);
            observable = Observable.just(cached);
        }
        return observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
