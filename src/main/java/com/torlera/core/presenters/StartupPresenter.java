/*
 * Runs the startup sequence from onStart. It resets translations when the app version changes, may
 * hand off to a link on a first run, and refreshes translations. For a logged-in user with a
 * company code, it sets the default locale and reloads branches when the app version or the server
 * config version has changed; otherwise it schedules a login reminder. It then settles the app
 * locale and refreshes branches if the last update is more than a day old. All state lives in
 * PreferencesStore as strings, so counters and timestamps are parsed back with Integer.parseInt
 * and Long.parseLong.
 */
package com.torlera.core.presenters;

import app.presenter.FormView;

import common.AppScheme;
import common.BackgroundScheduler;
import common.BranchListener;
import common.LocaleSource;
import common.Strings;
import common.SupportedLocales;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.ConfigVersion;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.BranchUseCase;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TranslationSource;
import com.torlera.core.services.TranslationUpdater;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.AppInfo;
import platform.Notifier;
import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * This presenter triggers initialization of the application on startup.
 */
public class StartupPresenter implements ToggleView {

    private final FormView configService;
    private final ConfigService sessionService;
    private final BranchUseCase branchUseCase;
    private final PreferencesStore preferences;
    private final Notifier notifier;
    private final AppInfo appInfo;
    private final TranslationUpdater translationUpdater;
    private final LocaleSource localeSource;
    private final CompositeDisposable disposables;

    public StartupPresenter(FormView configService,
                            ConfigService sessionService,
                            BranchUseCase branchUseCase,
                            PreferencesStore preferences,
                            Notifier notifier,
                            AppInfo appInfo,
                            TranslationUpdater translationUpdater,
                            LocaleSource localeSource) {
        this.configService = configService;
        this.sessionService = sessionService;
        this.branchUseCase = branchUseCase;
        this.preferences = preferences;
        this.notifier = notifier;
        this.appInfo = appInfo;
        this.translationUpdater = translationUpdater;
        this.localeSource = localeSource;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // nothing to do
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void onStart(boolean login) {
        int version = appInfo.getVersionCode();
        // Version values are stored as strings with 0 as the default, so on a fresh install any
        // nonzero version code differs from both and triggers the translation reset and the branch
        // reload.
        int previous = Integer.parseInt(preferences.getString("preferences_last_config_update_version", "0"));
        int updateVersion = Integer.parseInt(preferences.getString("preferences_last_translation_update_version", "0"));
        // Translations are cleared once per new version code. The last version name is moved to
        // the previous version only then, while the current name is written on every start.
        if (version != updateVersion) {
            translationUpdater.clearTranslations();
            preferences.putString("preferences_last_translation_update_version", String.valueOf(version));
            String previousName = preferences.getString("preferences_last_version_name", "");
            preferences.putString("preferences_previous_version", previousName);
        }
        preferences.putString("preferences_last_version_name", appInfo.getVersionName());
        // An unset first-run flag counts as the first run.
        boolean isFirstRun = "1".equals(preferences.getString("preferences_first_run", "1"));
        // The first-run hand-off is skipped for a fixed list of package names and for any name
        // containing .debug. Otherwise the flag is set to 0 before the check, so the hand-off
        // happens at most once. If the view validates the link target, onStart returns without any
        // further setup.
        if (!"com.example.android.vendor.vendorapp".equals(appInfo.getPackageName())
                && !"com.example.android.vendor.vendorapp.debug".equals(appInfo.getPackageName())
                && !"com.example.android.vendor.vendorapp.qslt".equals(appInfo.getPackageName())
                && !"com.vendor.iphone.qslt".equals(appInfo.getPackageName())
                && !"com.vendor.iphone".equals(appInfo.getPackageName())
                && !"com.vendor.iphone.qsltrunk.debug".equals(appInfo.getPackageName())
                && !"com.vendor.iphone.debug".equals(appInfo.getPackageName())
                && !appInfo.getPackageName().contains(".debug")
                && !appInfo.getPackageName().contains(".qsltrunk.debug")
                && !"project.agency.brand".equals(appInfo.getPackageName())
                && !"org.apache.cordova.brandapp".equals(appInfo.getPackageName())
                && isFirstRun) {
            preferences.putString("preferences_first_run", "0");
            String target = "vendorglobalapp://link/?returnUrl=vendorspecificapp";
            if (configService.validate(target)) {
                return;
            }
        }
        // Only the primary flavor fetches translations from the server; all others use the bundled
        // set. The result is ignored, and errors are only printed.
        TranslationSource source = appInfo.getFlavor() == AppInfo.FLAVOR_PRIMARY
                ? TranslationSource.SERVER
                : TranslationSource.BUNDLED;
        translationUpdater.updateTranslations(source)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(StartupPresenter::onConfigSaved, Throwable::printStackTrace);
        configService.showMessage(Strings.get("applications_gluefinder_please_wait"));
        // Both a login and a stored company code are needed; an empty code falls into the reminder
        // branch.
        if (sessionService.isLoggedIn() && !"".equals(preferences.getString("preferences_company_code", ""))) {
            if ("".equals(preferences.getString("preferences_default_locale", ""))) {
                ConfigResponse.CompanyConfig companyConfig = sessionService.getCompanyConfig();
                preferences.putString("preferences_default_locale", companyConfig.getDefaultShopLocale());
            }
            // previous is the version code recorded after the last successful branch fetch, so a
            // failed fetch is retried on the next start.
            if (version != previous) {
                fetchBranchesAndLoad();
            }
            // This check runs on every such start, even after the fetch above, and may start a
            // second fetch when the server version has moved on.
            sessionService.getConfigVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(this::onConfigVersionLoaded, StartupPresenter::onConfigVersionError);
            configService.setEnabled(login);
        } else {
            // Users without a session get a scheduled local notification linking to the login
            // screen.
            notifier.schedule("LoginNotification",
                    Strings.get("not_logged_in_push_message"),
                    259200,
                    AppScheme.getScheme() + "://link/?screen=Login&origin=notification",
                    Notifier.DEFAULT_CHANNEL);
            configService.showProgress();
        }
        // These steps run on both branches, after the possible early return above.
        ensureAppLocale();
        refreshBranchesIfStale(new Date().getTime());
        configService.clear();
    }

    /**
     * Refresh the branches data, but only if they are outdated.
     */
    public void refreshBranchesIfStale(long currentTimestamp) {
        // With 0 as the default, a device that has never updated has a stamp far older than a day
        // and always refreshes. For example, a stored stamp of 1000 with now at 90000000
        // refreshes, since 1000 < 90000000 − 86400000 = 3600000.
        String lastUpdate = preferences.getString("preferences_last_branch_update", "0");
        // outdated after one day
        if (Long.parseLong(lastUpdate) < currentTimestamp - 86400000L) {
            // The downloading flag is set before the request. onBranchesError resets it and still
            // notifies every branch listener.
            preferences.putString("preferences_branches_currently_downloading", "1");
            branchUseCase.refreshBranches(currentTimestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(StartupPresenter::onBranchesLoaded, this::onBranchesError);
        }
    }

    private static void onConfigSaved(Boolean result) {
        // nothing to do here
    }

    private void onConfigVersionLoaded(ConfigVersion version) {
        ConfigResponse.CompanyConfig config = sessionService.getCompanyConfig();
        int versionNumber = version.getVersion();
        int currentVersion = Integer.parseInt(preferences.getString("preferences_company_config_version", "0"));
        String storedCompanyCode = preferences.getString("preferences_company_code", "1401");
        String companyCode = config.getCompanyID();
        // A fetch is needed when the server reports version 0, when it reports a newer version
        // than stored (stored 4, server 5), or when the company differs from the stored one.
        if (versionNumber == 0 || currentVersion < versionNumber || !storedCompanyCode.equals(companyCode)) {
            fetchBranchesAndLoad();
        }
    }

    private static void onConfigVersionError(Throwable error) {
        // nothing to do here
    }

    private void fetchBranchesAndLoad() {
        // Errors become false, so saveConfigVersion skips recording the version code and the next
        // start retries. No observeOn is used, so the result is handled on the io thread.
        sessionService.fetchBranches()
                .subscribeOn(Schedulers.io())
                .onErrorReturn(StartupPresenter::fallbackOnError)
                .subscribe(this::saveConfigVersion);
    }

    private static void onBranchesLoaded(Boolean result) {
        // nothing to do here
    }

    private void onBranchesError(Throwable error) {
        preferences.putString("preferences_branches_currently_downloading", "0");
        error.printStackTrace();
        for (BranchListener listener : BranchServiceImpl.getBranchListeners()) {
            listener.onBranchesUpdated();
        }
    }

    private static Boolean fallbackOnError(Throwable fallback) {
        fallback.printStackTrace();
        return false;
    }

    private void saveConfigVersion(Boolean result) {
        if (result) {
            int version = appInfo.getVersionCode();
            preferences.putString("preferences_last_config_update_version", Integer.toString(version));
        }
    }

    private void ensureAppLocale() {
        String appLocale = preferences.getString("preferences_app_locale", "");
        // The searches below take the first matching key in the map's iteration order.
        List<String> locales = new ArrayList<>(SupportedLocales.getLocales().keySet());
        // With no stored locale, the device locale is tried: de_AT is kept if supported, else the
        // first supported key starting with de is used, else en_US. applyLocale runs after the
        // choice.
        if ("".equals(appLocale)) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String countryAndLanguage = language + "_" + locale.getCountry();
            if (!locales.contains(countryAndLanguage)) {
                boolean found = false;
                for (String str : locales) {
                    if (str.startsWith(language)) {
                        preferences.putString("preferences_app_locale", str);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    preferences.putString("preferences_app_locale", "en_US");
                }
            } else {
                preferences.putString("preferences_app_locale", countryAndLanguage);
            }
            localeSource.applyLocale();
        } else if (!appLocale.contains("_")) {
            // A stored bare language, such as de, is widened to a full locale. It is matched
            // against the company's supported languages when available, otherwise against the
            // app's supported locales, with en_US as the fallback.
            boolean found = false;
            if (sessionService.getCompanyConfig() != null && sessionService.getCompanyConfig().getSupportedLanguages() != null) {
                for (ConfigResponse.SupportedLanguage language : sessionService.getCompanyConfig().getSupportedLanguages()) {
                    if (language.getLanguage().startsWith(appLocale)) {
                        preferences.putString("preferences_app_locale", language.getLanguage());
                        found = true;
                        break;
                    }
                }
            } else {
                for (String str : locales) {
                    if (str.startsWith(appLocale)) {
                        preferences.putString("preferences_app_locale", str);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                preferences.putString("preferences_app_locale", "en_US");
            }
            localeSource.applyLocale();
        }
        // This uses the value read at the start, so it applies only to a locale already stored
        // with an underscore. If the company does not list that locale, the default shop locale
        // replaces it, or en_US when that is null.
        if (appLocale.contains("_") && sessionService.getCompanyConfig() != null && sessionService.getCompanyConfig().getSupportedLanguages() != null) {
            List<String> shoplocales = new ArrayList<>();
            for (ConfigResponse.SupportedLanguage language : sessionService.getCompanyConfig().getSupportedLanguages()) {
                shoplocales.add(language.getLanguage());
            }
            if (!shoplocales.contains(appLocale)) {
                String defaultShopLocale = sessionService.getCompanyConfig().getDefaultShopLocale();
                if (defaultShopLocale != null) {
                    preferences.putString("preferences_app_locale", defaultShopLocale);
                } else {
                    preferences.putString("preferences_app_locale", "en_US");
                }
                localeSource.applyLocale();
            }
        }
    }
}
