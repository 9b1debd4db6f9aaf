/*
 * Builds the app's single set of services in onCreate and hands them out three ways: through the
 * area injectors registered as activity lifecycle callbacks, through the shell injector behind
 * androidInjector, and through the getters and createStartupPresenter. Every service that talks to
 * the backend shares one RemoteClient, and most share one PreferencesStore. The order of
 * construction matters: each object is created after the ones it takes, so the dispatcher comes
 * after its trackers, and FeatureTracker and the injectors come after the dispatcher. Until
 * onCreate has run, every field is null, so the getters and the injector lambda must not be used
 * before then.
 */
package com.welsaza.android.wuerth.wuerthapp;

import android.app.Application;

import com.torlera.core.presenters.StartupPresenter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.torlera.core.services.AdjustServiceImpl;
import com.torlera.core.services.AnalyticsDispatcher;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.FeatureTracker;
import com.torlera.core.services.LocationService;
import com.torlera.core.services.LocationServiceImpl;
import com.torlera.core.services.MigrationService;
import com.torlera.core.services.MigrationServiceImpl;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;
import com.torlera.core.services.ProductService;
import com.torlera.core.services.ProductServiceImpl;
import com.torlera.core.services.RecommendationServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.RemoteConfigServiceImpl;
import com.torlera.core.services.SessionService;
import com.torlera.core.services.SessionServiceImpl;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.TranslationUpdater;
import com.torlera.core.services.TranslationUpdaterImpl;
import com.torlera.core.services.WeatherService;
import com.torlera.core.services.WeatherServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.AnalyticsEventTrackerProvider;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.AppEventTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.CountlyEventTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.CrashlyticsTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseAnalyticsTracker;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseAnalyticsTrackerInjector;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseMessagingServiceImpl;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.FirebaseMessagingServiceInjector;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.RemoteConfigProvider;
import com.welsaza.android.wuerth.wuerthapp.platformspecific.RemoteConfigProviderFactory;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

import java.io.File;

import app.checkout.LocalizedUrlResolver;
import app.crash.CrashHandler;
import app.presenter.FormView;
import common.ConnectivityChecker;
import common.LocaleSource;
import common.Strings;
import platform.AppContext;
import platform.AppInfo;
import platform.Notifier;
import platform.PreferencesStore;
import reporting.CrashReports;
import util.Connectivity;

/**
 * Puts the app together: creates the services once, at process start, and hands them to the
 * presenters the screens create. The backend host is the system property backend.host (see
 * {@link RemoteClient}).
 */
public class ShopApplication extends Application implements HasAndroidInjector {

    /**
     * The one store over the private "preferences" file; SessionServiceImpl, the cart and address
     * services and the injectors all read and write keys in it.
     */
    private PreferencesStore preferences;
    private ConfigService configService;
    private BranchServiceImpl branchService;
    private AppInfo appInfo;
    private TranslationUpdater translationUpdater;
    private LocaleSource localeSource;
    private Notifier notifier;
    private CountlyEventTracker countlyTracker;
    private SessionService sessionService;
    private TrackingService trackingService;
    private AnalyticsTracker featureTracker;
    private LocationService locationService;
    private WeatherService weatherService;
    private ProductService productService;
    private MigrationService migrationService;
    private RecommendationServiceImpl recommendationService;

    /**
     * The lambda from androidInjector reads this field only when an injection happens, not when
     * androidInjector is called, so it is set by then as long as onCreate has completed.
     */
    private ShellInjector shell;

    @Override
    public void onCreate() {
        // Application requires the super call before the app's own setup.
        super.onCreate();
        // Crashes are stored and uploaded to the backend on the next start.
        Connectivity.init(this);
        // System.getProperty returns RemoteClient.DEFAULT_BACKEND_HOST when backend.host is unset,
        // so crash uploads target the same host as the remote client's default.
        CrashReports.init(new File(getFilesDir(), "crash_reports"),
                System.getProperty(RemoteClient.BACKEND_HOST_PROPERTY, RemoteClient.DEFAULT_BACKEND_HOST));
        CrashHandler.Companion.install();
        // The single client passed to every service and injector below; no other instance is
        // created here.
        RemoteClient remoteClient = new RemoteClient();
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        preferences = new PreferencesStore(getSharedPreferences("preferences", MODE_PRIVATE));
        configService = new RemoteConfigServiceImpl(remoteClient, preferences, new AppContext(this), new LocalizedUrlResolver(preferences));
        branchService = new BranchServiceImpl(remoteClient, preferences);
        appInfo = new AppInfo(this, AppInfo.FLAVOR_PRIMARY);
        translationUpdater = new TranslationUpdaterImpl(this, remoteClient);
        localeSource = new LocaleSource(this, preferences);
        notifier = new Notifier(this);
        // Kept local: other objects reach it only through their constructors and the suppliers
        // captured below.
        PrivacySettingsRepository privacySettings = new PrivacySettingsRepositoryImpl(remoteClient, preferences);
        // Remote feature configuration: defaults, and a fetch when the privacy settings allow it.
        RemoteConfigProvider remoteConfig = RemoteConfigProviderFactory.of(() -> privacySettings).get();
        // Defaults are set before the provider is handed to the dispatcher at the next tracker
        // wiring.
        remoteConfig.configureDefaults();
        countlyTracker = new CountlyEventTracker(this, privacySettings);
        // The analytics: the four trackers behind one TrackingService, following the privacy settings.
        FirebaseAnalyticsTracker firebaseTracker = new FirebaseAnalyticsTracker();
        // The analytics instance is set on the tracker through the injector helper rather than its
        // constructor.
        FirebaseAnalyticsTrackerInjector.setAnalytics(firebaseTracker, FirebaseAnalytics.getInstance(this));
        CrashlyticsTracker crashlyticsTracker = new CrashlyticsTracker();
        locationService = new LocationServiceImpl(this);
        // One recommendation service: the dispatcher switches its tracking by the privacy settings, the screens use it.
        recommendationService = new RecommendationServiceImpl(remoteClient);
        // The dispatcher gets crashlyticsTracker twice, once through the provider's supplier and
        // once directly, and a callback that switches performance collection on or off when told
        // whether tracking is enabled. recommendationService here is the same instance
        // getRecommendationService returns.
        trackingService = new AnalyticsDispatcher(firebaseTracker, AnalyticsEventTrackerProvider.of(() -> this, () -> crashlyticsTracker).get(),
                new AppEventTracker(this), countlyTracker, recommendationService, crashlyticsTracker,
                enabled -> FirebasePerformance.getInstance().setPerformanceCollectionEnabled(enabled), privacySettings, configService,
                remoteConfig, locationService, new AdjustServiceImpl(), new ConnectivityChecker(this));
        // Wraps the dispatcher, so it must follow its construction.
        featureTracker = new FeatureTracker(preferences, trackingService);
        weatherService = new WeatherServiceImpl(remoteClient, locationService);
        productService = new ProductServiceImpl(remoteClient);
        // Shares the updater that the shell and the startup presenter also get.
        migrationService = new MigrationServiceImpl(translationUpdater);
        // Only constructed here; startSession runs where a caller obtains the service through
        // getSessionService.
        sessionService = new SessionServiceImpl(preferences);
        // The search results, their filter screen and the product page get their presenters as they are attached.
        registerActivityLifecycleCallbacks(new ResultsInjector(remoteClient, preferences, configService, trackingService));
        // Each injector only acts on activities created after it is registered; registering in
        // onCreate puts them in place before the first activity, and AreaInjector then adds
        // fragment callbacks, including child fragments, to each activity it serves.
        registerActivityLifecycleCallbacks(new ScanGoInjector(this, remoteClient, preferences, configService, trackingService));
        registerActivityLifecycleCallbacks(new CatalogInjector(remoteClient, trackingService, productService, preferences));
        registerActivityLifecycleCallbacks(new CheckoutInjector(remoteClient, preferences, configService, trackingService, appInfo));
        registerActivityLifecycleCallbacks(new ServicesInjector(this, remoteClient, preferences, trackingService, configService, branchService, privacySettings, locationService));
        registerActivityLifecycleCallbacks(new AccountInjector(this, remoteClient, preferences, configService, privacySettings, trackingService, appInfo));
        registerActivityLifecycleCallbacks(new ProfileInjector(this, remoteClient, preferences, configService, trackingService));
        // The shell's activities and the screens they show get their presenters from the shell's injector.
        shell = new ShellInjector(this, remoteClient, preferences, configService, privacySettings, trackingService, featureTracker,
                locationService, weatherService, migrationService, sessionService, appInfo, translationUpdater);
        // The screens read their texts while they are constructed.
        try {
            // Loaded last, after every service and injector exists; TranslationUpdaterImpl loads
            // the same bundled texts when its source is BUNDLED or the server fails.
            Strings.loadBundled(this);
        } catch (Exception e) {
            // Failure stops the process at startup instead of letting screens construct without
            // their texts.
            throw new IllegalStateException("The bundled translations can't be read", e);
        }
    }

    /** Hands the services to the Android components that ask for them (AndroidInjection.inject). */
    @Override
    public AndroidInjector<Object> androidInjector() {
        // Every injection request goes to the shell injector first; the messaging service
        // additionally gets the config service and the Countly tracker set on it.
        return instance -> {
            shell.inject(instance);
            if (instance instanceof FirebaseMessagingServiceImpl) {
                FirebaseMessagingServiceInjector.setConfigService((FirebaseMessagingServiceImpl) instance, configService);
                FirebaseMessagingServiceInjector.setCountlyInitializer((FirebaseMessagingServiceImpl) instance, countlyTracker);
            }
        };
    }

    /**
     * The instance the dispatcher switches on and off by the privacy settings, so screens and
     * tracking act on one object.
     */
    public RecommendationServiceImpl getRecommendationService() {
        return recommendationService;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    /**
     * Returns a new presenter for the given view on each call, built from the shared services.
     */
    public StartupPresenter createStartupPresenter(FormView view) {
        return new StartupPresenter(view, configService, branchService, preferences, notifier, appInfo, translationUpdater, localeSource);
    }

    /**
     * The caller's startSession raises the stored session count and moves the previous start time
     * to the last-session key.
     */
    public SessionService getSessionService() {
        return sessionService;
    }

    public TrackingService getTrackingService() {
        return trackingService;
    }

    /**
     * The FeatureTracker built over the dispatcher, which also keeps its own state in the shared
     * preferences.
     */
    public AnalyticsTracker getFeatureTracker() {
        return featureTracker;
    }

    /**
     * One instance, also used by the weather service and the dispatcher, so location comes from
     * the same source everywhere.
     */
    public LocationService getLocationService() {
        return locationService;
    }

    public WeatherService getWeatherService() {
        return weatherService;
    }

    public ProductService getProductService() {
        return productService;
    }

    public MigrationService getMigrationService() {
        return migrationService;
    }
}
