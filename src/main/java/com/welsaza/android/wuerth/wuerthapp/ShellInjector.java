/*
 * Wires the app shell. inject gives the tab host and the full-screen host their presenters, then
 * registers this object as a recursive fragment lifecycle listener on any FragmentActivity. From
 * then on, onFragmentPreAttached gives each matching screen a presenter built on the injector's
 * services. The login and shopping cart services are created once in the constructor and shared by
 * every presenter that takes them. The flag, cart validation and coupon state stores also last as
 * long as the injector, so the deep link and cart screens share one flag store, and each cart
 * screen attach reuses the same validation and coupon state.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.BranchCombiner;
import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.helpers.converters.DashboardConverter;
import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.helpers.converters.LinkConverter;
import com.torlera.core.helpers.converters.MainScheduler;
import com.torlera.core.helpers.converters.PackagingSizeConverter;
import com.torlera.core.helpers.converters.ParameterConverter;
import com.torlera.core.helpers.converters.PrivacySettingsListBuilder;
import com.torlera.core.helpers.converters.ProfileItemsConverter;
import com.torlera.core.helpers.converters.RecommendationConverter;
import com.torlera.core.helpers.converters.ScalePriceConverter;
import com.torlera.core.presenters.AppExpirationPresenter;
import com.torlera.core.presenters.AppStartPresenter;
import com.torlera.core.presenters.BackgroundPresenter;
import com.torlera.core.presenters.BranchListPresenter;
import com.torlera.core.presenters.CartPresenter;
import com.torlera.core.presenters.DashboardPresenter;
import com.torlera.core.presenters.DashboardRecommendationsPresenter;
import com.torlera.core.presenters.DeeplinkPresenter;
import com.torlera.core.presenters.OnboardingPresenter;
import com.torlera.core.presenters.PrivacyPresenter;
import com.torlera.core.presenters.PrivacySettingsPresenter;
import com.torlera.core.presenters.ProfilePresenter;
import com.torlera.core.presenters.SearchPresenter;
import com.torlera.core.presenters.SessionPresenter;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.BudgetServiceImpl;
import com.torlera.core.services.CategoryServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.CouponServiceImpl;
import com.torlera.core.services.DashboardServiceImpl;
import com.torlera.core.services.DeliveryAddressServiceImpl;
import com.torlera.core.services.FendeMexServiceImpl;
import com.torlera.core.services.FavoritesRepositoryImpl;
import com.torlera.core.services.LocationService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.MigrationService;
import com.torlera.core.services.OrderTemplateServiceImpl;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.ProfilePictureServiceImpl;
import com.torlera.core.services.ProductService2Impl;
import com.torlera.core.services.PushServiceImpl;
import com.torlera.core.services.QuotationsServiceImpl;
import com.torlera.core.services.ReceiptServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.SearchHistoryImpl;
import com.torlera.core.services.SessionService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.ShoppingCartServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.TokenServiceImpl;
import com.torlera.core.services.TranslationSource;
import com.torlera.core.services.TranslationUpdater;
import com.torlera.core.services.UserServiceImpl;
import com.torlera.core.services.WeatherService;
import com.torlera.core.services.WebShopServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenPresenterInjector;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivity;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.MainActivityInjector;

import app.cart.ui.CartFragment;
import app.checkout.AddToCartUseCase;
import app.checkout.ArticleSearchUseCaseImpl;
import app.checkout.BranchEventCalendarHelper;
import app.checkout.BranchSource;
import app.checkout.CartErrorsUseCase;
import app.checkout.DashboardFeatureItems;
import app.checkout.CostUnitSelectionUseCaseImpl;
import app.checkout.DashboardItemsBuilder;
import app.checkout.GetCartUseCaseImpl;
import app.checkout.GreetingUseCase;
import app.checkout.ItemFilter;
import app.checkout.PackagingUnitsUseCaseImpl;
import app.checkout.SaveCostUnitUseCaseImpl;
import app.checkout.RecommendationParamsFactory;
import app.checkout.RecommendationSource;
import app.common.FeatureToggles;
import app.search.SearchFragment;
import branches.BranchListFragment;
import branches.BranchListFragmentInjector;
import cc.AppConfig;
import cc.Router;
import common.CartValidationStore;
import common.CouponStateStore;
import common.FlagStore;
import common.HostGuideNavigator;
import common.NumberFormatter;
import common.OrderLimitValidator;
import dashboard.DashboardFragment;
import dashboard.DashboardFragmentInjector;
import dashboard.DashboardRecommendationsFragment;
import data.CountryNames;
import deeplink.DeepLinkFragment;
import deeplink.DeepLinkFragmentInjector;
import ec.PrivacySettingsFactory;
import gc.AppModeType;
import gdpr.GdprFragment;
import gdpr.PrivacySettingsFragment;
import gc.ClipboardHelper;
import gc.DeviceInfo;
import gc.ReferrerProvider;
import gc.ScanSupport;
import gc.ScannerService;
import interactors.StoreCheckoutAccessChecker;
import navigation.NavigationHelper;
import onboarding.OnboardingFragment;
import onboarding.OnboardingFragmentInjector;
import profile.ProfileFragment;
import platform.AppInfo;
import platform.CameraAvailability;
import platform.ConsentManager;
import platform.DefaultProfileImage;
import platform.PermissionChecker;
import platform.PermissionCheckerImpl;
import platform.PreferencesStore;
import platform.StoredBranches;
import usecases.SearchUseCaseImpl;

/**
 * The composition root's part for the shell (see ShopApplication): hands the tab host
 * (MainActivity), the full-screen host (FullscreenActivity) and the screens they show (also a dashboard
 * group's recommendations) their
 * presenters, built on the app's services.
 */
class ShellInjector extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Collaborators passed in are stored as given. Only the login and cart services and the three
     * stores below are created by this injector.
     */
    private final Context context;
    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final ConfigService configService;
    private final PrivacySettingsRepository privacySettings;
    private final TrackingService trackingService;
    private final AnalyticsTracker featureTracker;
    private final LocationService locationService;
    private final WeatherService weatherService;
    private final MigrationService migrationService;
    private final SessionService sessionService;
    private final AppInfo appInfo;
    private final TranslationUpdater translationUpdater;
    private final LoginService loginService;
    /**
     * The one shopping cart service used by app start, the full-screen background presenter, the
     * dashboard's and search's add-to-cart use cases, and the cart screen.
     */
    private final ShoppingCartService cartService;
    /**
     * The same flag store goes to the deep link presenter and the cart presenter.
     */
    private final FlagStore flagStore = new FlagStore();
    /**
     * Kept across cart screen attaches, so a reattached cart screen's presenter receives the same
     * validation and coupon state objects.
     */
    private final CartValidationStore cartValidation = new CartValidationStore();
    private final CouponStateStore couponState = new CouponStateStore();

    ShellInjector(Context context, RemoteClient remoteClient, PreferencesStore preferences, ConfigService configService,
                  PrivacySettingsRepository privacySettings, TrackingService trackingService, AnalyticsTracker featureTracker,
                  LocationService locationService, WeatherService weatherService, MigrationService migrationService,
                  SessionService sessionService, AppInfo appInfo, TranslationUpdater translationUpdater) {
        this.context = context;
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.configService = configService;
        this.privacySettings = privacySettings;
        this.trackingService = trackingService;
        this.featureTracker = featureTracker;
        this.locationService = locationService;
        this.weatherService = weatherService;
        this.migrationService = migrationService;
        this.sessionService = sessionService;
        this.appInfo = appInfo;
        this.translationUpdater = translationUpdater;
        this.loginService = new LoginServiceImpl(remoteClient, preferences);
        this.cartService = new ShoppingCartServiceImpl(remoteClient, preferences);
        // AppConfig is initialised each time a ShellInjector is constructed, after every field is
        // set, using the config service passed in.
        AppConfig.init(configService);
    }

    /** An activity of the shell is being created: its presenters, and those of the screens it will show. */
    void inject(Object instance) {
        // The three checks are separate ifs, not else-if, so an instance that is both a
        // MainActivity and a FragmentActivity first gets its presenters and then the registration.
        // MainActivity gets two presenters: the app start presenter through injectSecondPresenter,
        // then the session presenter.
        if (instance instanceof MainActivity) {
            MainActivity activity = (MainActivity) instance;
            // Preferences fill two parameters, and the app mode is fixed to NORMAL. The permission
            // checker is bound to the activity itself. locationService::getLocation is passed as a
            // reference, so a location is asked for only when the presenter calls it.
            MainActivityInjector.injectSecondPresenter(activity, new AppStartPresenter(activity, configService, preferences,
                    new AppModeType(context, AppModeType.NORMAL), trackingService, new DeviceInfo(), cartService,
                    new UserServiceImpl(remoteClient), preferences, loginService, new ScanSupport(context), featureTracker,
                    privacySettings, new QuotationsServiceImpl(remoteClient, preferences), new ScannerService(),
                    new PushServiceImpl(remoteClient, preferences), sessionService, new ConsentManager(),
                    new PrivacySettingsFactory(), new FeatureToggles(), new DefaultProfileImage(), new PermissionCheckerImpl(activity),
                    new ReferrerProvider(context), locationService::getLocation));
            // The session presenter wraps an app expiration presenter built on the same activity,
            // the config service, preferences and the app info.
            MainActivityInjector.injectPresenter(activity, new SessionPresenter(activity, loginService, configService,
                    new AppExpirationPresenter(activity, configService, new CountryNames(), preferences, appInfo)));
        }
        if (instance instanceof FullscreenActivity) {
            // The full-screen host gets only a background presenter, built on the shared cart
            // service.
            FullscreenPresenterInjector.injectPresenter((FullscreenActivity) instance, new BackgroundPresenter(cartService));
        }
        // Registration comes after the presenters are set. Passing true makes the listener
        // recursive, so fragments in child fragment managers also reach onFragmentPreAttached.
        // Fragments attached before this call are not seen by it.
        if (instance instanceof FragmentActivity) {
            ((FragmentActivity) instance).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    /**
     * Called before each fragment attaches. Only the first matching branch runs, and fragments of
     * other types are left untouched.
     */
    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        // The permissions are asked for from the screen's activity, which hands the answer back.
        PermissionChecker permissions = new PermissionCheckerImpl(host);
        if (fragment instanceof DashboardFragment) {
            DashboardFragment dashboard = (DashboardFragment) fragment;
            // One dashboard service is shared by the items builder and the presenter. A
            // DashboardConverter is created twice: once inside the display-item converter and once
            // for the presenter.
            DashboardServiceImpl dashboardService = new DashboardServiceImpl(remoteClient, preferences);
            // The item builder filters its items through the privacy settings, and its greeting
            // and feature items use the shared login service.
            DashboardItemsBuilder items = new DashboardItemsBuilder(dashboardService, new DisplayItemConverter(new DashboardConverter()),
                    new RecommendationSource(), new BranchSource(), new GreetingUseCase(loginService, new FeatureToggles()),
                    new DashboardFeatureItems(loginService), new ItemFilter(privacySettings));
            // The add-to-cart use case pairs the shared cart service with a new web shop. The
            // clipboard helper is bound to this host, and the calendar helper uses this attach's
            // permission checker.
            DashboardFragmentInjector.injectPresenter(dashboard, new DashboardPresenter(dashboardService, dashboard, configService,
                    weatherService, trackingService, new DashboardConverter(), new MainScheduler(), preferences,
                    new ClipboardHelper(host), permissions, items,
                    new AddToCartUseCase(cartService, loginService, new WebShopServiceImpl(remoteClient), new LinkConverter(), new PackagingSizeConverter()),
                    new BranchEventCalendarHelper(permissions)));
        } else if (fragment instanceof DashboardRecommendationsFragment) {
            DashboardRecommendationsFragment recommendations = (DashboardRecommendationsFragment) fragment;
            // The recommendation service comes from the application object, so the host's
            // application context must be a ShopApplication or the cast throws ClassCastException.
            // The params factory is new per attach and reads preferences.
            recommendations.setPresenter(new DashboardRecommendationsPresenter(recommendations, ((ShopApplication) host.getApplicationContext()).getRecommendationService(),
                    trackingService, new RecommendationConverter(), new RecommendationParamsFactory(preferences, new ParameterConverter())));
        } else if (fragment instanceof DeepLinkFragment) {
            DeepLinkFragment deepLink = (DeepLinkFragment) fragment;
            // The translation update is wrapped in a lambda, so it runs only when the presenter
            // invokes it, and always with TranslationSource.SERVER. Preferences fill two
            // parameters, and the shared flag store is the same one the cart presenter gets.
            DeepLinkFragmentInjector.injectPresenter(deepLink, new DeeplinkPresenter(deepLink, configService, trackingService,
                    new CategoryServiceImpl(remoteClient), migrationService, new Router(preferences), preferences, preferences,
                    appInfo, loginService, () -> translationUpdater.updateTranslations(TranslationSource.SERVER), flagStore));
        } else if (fragment instanceof CartFragment) {
            CartFragment cart = (CartFragment) fragment;
            // One web shop instance per attach feeds both packaging units and article search. The
            // presenter takes the injector's shared validation, coupon and flag stores, so their
            // state outlives a single cart screen.
            WebShopServiceImpl webShop = new WebShopServiceImpl(remoteClient);
            cart.setPresenter(new CartPresenter(cart, cartService, loginService, trackingService, new OrderTemplateServiceImpl(remoteClient),
                    configService, new FavoritesRepositoryImpl(remoteClient), new DeliveryAddressServiceImpl(remoteClient, preferences, loginService),
                    preferences, new CouponServiceImpl(remoteClient), new ScalePriceConverter(), cartValidation, couponState,
                    new ProductService2Impl(remoteClient, cartService), new GetCartUseCaseImpl(cartService, loginService), new PackagingUnitsUseCaseImpl(webShop),
                    new ArticleSearchUseCaseImpl(webShop), new CostUnitSelectionUseCaseImpl(loginService), new SaveCostUnitUseCaseImpl(cartService),
                    new CartErrorsUseCase(new BudgetServiceImpl(remoteClient), cartService, loginService, new OrderLimitValidator()), flagStore));
        } else if (fragment instanceof SearchFragment) {
            SearchFragment search = (SearchFragment) fragment;
            WebShopServiceImpl webShop = new WebShopServiceImpl(remoteClient);
            // The search history is built per attach and shared by the presenter and the search
            // use case, so both see the same history object.
            SearchHistoryImpl history = new SearchHistoryImpl(preferences);
            search.setPresenter(new SearchPresenter(search, trackingService, configService, history,
                    new AddToCartUseCase(cartService, loginService, webShop, new LinkConverter(), new PackagingSizeConverter()),
                    new SearchUseCaseImpl(webShop, history, null)));
        } else if (fragment instanceof BranchListFragment) {
            BranchListFragment branchList = (BranchListFragment) fragment;
            // The same StoredBranches is passed to the presenter, to the access checker and again
            // to the fragment injector alongside the presenter. The host is cast to
            // NavigationHelper, so it must be one.
            StoredBranches branches = new StoredBranches(preferences);
            BranchListFragmentInjector.injectPresenter(branchList, new BranchListPresenter(branches, branchList, trackingService,
                    configService, loginService, new HostGuideNavigator((NavigationHelper) host, new TokenServiceImpl(remoteClient)), new BranchCombiner(), new BranchConverter(),
                    preferences, new StoreCheckoutAccessChecker(branches, new FendeMexServiceImpl(remoteClient, preferences))),
                    branches);
        } else if (fragment instanceof ProfileFragment) {
            ProfileFragment profile = (ProfileFragment) fragment;
            // The profile gets a CameraAvailability bound to this host, the per-attach permission
            // checker and the shared feature tracker.
            profile.setPresenter(new ProfilePresenter(profile, loginService, configService, new ReceiptServiceImpl(remoteClient),
                    new ProfileItemsConverter(), permissions, trackingService, new CameraAvailability(host), preferences, featureTracker,
                    new ProfilePictureServiceImpl(remoteClient), new NumberFormatter(), new DefaultProfileImage(),
                    new QuotationsServiceImpl(remoteClient, preferences)));
        } else if (fragment instanceof GdprFragment) {
            GdprFragment consent = (GdprFragment) fragment;
            // The consent screen and the privacy settings screen each get their own
            // PrivacySettingsFactory but the same privacy settings repository.
            consent.setPresenter(new PrivacyPresenter(consent, privacySettings, new PrivacySettingsFactory(), trackingService, new ConsentManager()));
        } else if (fragment instanceof PrivacySettingsFragment) {
            PrivacySettingsFragment settings = (PrivacySettingsFragment) fragment;
            // Uses the same repository as the consent screen, with a list builder made per attach.
            settings.setPresenter(new PrivacySettingsPresenter(settings, trackingService, privacySettings, new PrivacySettingsFactory(),
                    new PrivacySettingsListBuilder()));
        } else if (fragment instanceof OnboardingFragment) {
            OnboardingFragment onboarding = (OnboardingFragment) fragment;
            // The onboarding presenter takes only its view and preferences, and is set through its
            // fragment injector.
            OnboardingFragmentInjector.injectPresenter(onboarding, new OnboardingPresenter(onboarding, preferences));
        }
    }
}
