/*
 * Loads the company list from the config service, lets the user pick one, and applies the company
 * and a matching app locale. loadCompanies records whether the flow comes from company settings,
 * and that flag decides both which companies are listed and what selectCompany does. A single
 * loaded company is not listed but remembered, and scheduleSelection selects it after one second,
 * whether it is called before or after loading finishes. From settings, a pick first checks
 * language support and may show a language picker; the company is stored and the view closed only
 * once that chain emits true. All subscriptions share one CompositeDisposable that stop clears and
 * destroy disposes.
 */
package com.torlera.core.presenters;

import common.AppScheme;
import common.BackgroundScheduler;
import common.LocaleSource;
import common.Strings;

import com.torlera.core.helpers.converters.CompanyConverter;
import com.torlera.core.helpers.converters.LanguagesConverter;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.usecases.CheckLanguageSupportOfCompanyResult;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;

import usecases.AppLocaleStore;
import usecases.LanguageService;
import usecases.OverlayAnimationController;
import app.presenter.OrderView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;

import utils.LanguageUtils;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CompanySelectionPresenter implements CompanySelectionBasePresenter {
    private final ConfigService loginService;
    private final CompanyConverter companyConverter;
    private final PreferencesStore preferences;
    private final LocaleSource languageManager;
    private final LanguageService companyLanguageFetcher;
    private final AppLocaleStore appLocaleStore;
    private final OverlayAnimationController companySettingsStore;
    private final TrackingService tracker;
    private final OrderView view;
    /**
     * Set by loadCompanies and reused by reloadCompanies and selectCompany, so selectCompany
     * behaves according to the last load.
     */
    private boolean fromCompanySettings;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Set when scheduleSelection runs before the single company is known; onCompaniesLoaded then
     * calls scheduleSelection again.
     */
    private boolean pendingNavigation = false;
    /**
     * Holds an identifier only when exactly one company was loaded; it stays null for zero or
     * several companies.
     */
    private String selectedIdentifier = null;

    public CompanySelectionPresenter(OrderView view,
                                     ConfigService loginService,
                                     CompanyConverter companyConverter,
                                     PreferencesStore preferences,
                                     LocaleSource languageManager,
                                     LanguageService companyLanguageFetcher,
                                     AppLocaleStore appLocaleStore,
                                     OverlayAnimationController companySettingsStore,
                                     TrackingService tracker) {
        this.view = view;
        this.loginService = loginService;
        this.companyConverter = companyConverter;
        this.preferences = preferences;
        this.languageManager = languageManager;
        this.companyLanguageFetcher = companyLanguageFetcher;
        this.appLocaleStore = appLocaleStore;
        this.companySettingsStore = companySettingsStore;
        this.tracker = tracker;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Emits true, so onSelectionConfirmed closes the view after a language is picked.
     */
    private void applyLanguageChoice(ObservableEmitter emitter, String languageId, String title) {
        companySettingsStore.setLanguage(languageId, title);
        view.refreshLanguage();

        if (!emitter.isDisposed()) {
            emitter.onNext(true);
        }
    }

    /**
     * The callback passed to the view is the only place this presenter emits into the chain, so
     * without a pick onSelectionConfirmed is not reached and the view stays open.
     */
    private void showLanguagePicker(List languages, String companyId, ObservableEmitter emitter) {
        view.showOrderDetails(languages, companyId, Strings.get("company_selection_available_language"), Strings.get("STR_Cancel"), (id, title) -> applyLanguageChoice(emitter, id, title));
    }

    private ObservableSource checkLanguageSelection(String companyId, List languages) {
        // Observable.create runs the lambda on each subscription, so the picker is shown when the
        // chain reaches this stage, not when the source is built.
        return Observable.create((emitter) -> showLanguagePicker(languages, companyId, emitter));
    }

    private ObservableSource checkLanguageSupport(String companyId, CheckLanguageSupportOfCompanyResult value) {
        // A supported current language emits true at once, which lets onSelectionConfirmed store
        // the company and close without a picker.
        if (value.isCurrentLanguageSupported()) {
            return Observable.just(true);
        } else {
            // observeOn moves to the main thread before flatMap, because the picker is a view call
            // and the chain was subscribed on the io scheduler.
            return Observable.just(new LanguagesConverter().fromSupported(value.getSupportedLanguages())).observeOn(BackgroundScheduler.mainThread())
                    .flatMap((languages) -> checkLanguageSelection(companyId, (List) languages));
        }
    }

    /**
     * Static and given the flag, so it reads no presenter state. For example, companies A, B and C
     * with company codes containing only B emit only B outside settings, and A, B and C from
     * settings.
     */
    private static Observable filterCompanies(boolean fromCompanySettings, ConfigResponse session) {
        if (!fromCompanySettings) {
            List companies = new ArrayList();

            for (ConfigResponse.CompanyConfig company : session.getSupportedCompanies()) {
                if (AppScheme.getCompanyCodes().contains(company.getCompanyID())) {
                    companies.add(company);
                }
            }

            return Observable.fromIterable(companies);
        } else {
            return Observable.fromIterable(session.getSupportedCompanies());
        }
    }

    private void onCompaniesLoaded(List<DisplayItem> items) {
        // Exactly one company is never listed; it is remembered and, if a selection was already
        // requested, selected automatically. Zero or several companies are listed, including an
        // empty list.
        if (items.size() == 1) {
            selectedIdentifier = items.get(0).getIdentifier1();
            if (pendingNavigation) scheduleSelection();
        } else {
            view.hideLoading();
            view.showCompanies(items);
        }
    }

    private void onCompaniesError(Throwable error) {
        error.printStackTrace();

        view.hideLoading();
        view.showError(Strings.get("wuerthapp_error_unknown"), Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
    }

    /**
     * Only Boolean.TRUE commits; false or null leave the company and view unchanged.
     */
    private void onSelectionConfirmed(String company, Boolean result) {
        if (Boolean.TRUE.equals(result)) {
            appLocaleStore.setCompany(company);
            view.close();
        }
    }

    private void selectDefaultCompany(Long tick) {
        // Only identifier1 is set, since selectCompany reads nothing else from the item; the timer
        // tick is ignored.
        DisplayItem item = new DisplayItem();
        item.setIdentifier1(selectedIdentifier);
        selectCompany(item);
    }

    @Override
    public void scheduleSelection() {
        if (selectedIdentifier != null) {
            // The timer is kept in disposables, so stop or destroy before the second passes
            // cancels the automatic selection.
            disposables.add(Observable.timer(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe((tick) -> selectDefaultCompany((Long) tick)));
        } else {
            pendingNavigation = true;
        }
    }

    @Override
    public void selectCompany(final DisplayItem item) {
        String parameter = item.getIdentifier1();
        final ConfigResponse.CompanyConfig temp = loginService.getCompanyConfig(parameter);
        final List<String> supportedLanguages = LanguageUtils.toList(temp.getSupportedLanguages());
        // An empty stored locale falls back to the JVM default locale string, such as "de_DE".
        final String currentLocale = preferences.getString("preferences_app_locale", "");

        String tempLocale;
        if (currentLocale.length() == 0) {
            tempLocale = Locale.getDefault().toString();
        } else {
            tempLocale = currentLocale;
        }

        if (!fromCompanySettings) {
            appLocaleStore.setCompany(parameter);

            // Outside settings the locale chosen is the current one if the company supports it,
            // else the shop default if non-empty, else "en_US". Example: stored "fr_FR", supported
            // de_DE and en_GB, shop default "de_DE" stores "de_DE".
            if (supportedLanguages.contains(tempLocale)) {
                preferences.putString("preferences_app_locale", tempLocale);
            } else if (temp.getDefaultShopLocale().length() > 0) {
                preferences.putString("preferences_app_locale", temp.getDefaultShopLocale());
            } else {
                preferences.putString("preferences_app_locale", "en_US");
            }

            // The locale is applied before refreshLanguage so the view reloads its texts in the
            // new locale.
            languageManager.applyLocale();

            view.refreshLanguage();


            view.close();
        } else {
            // Observable.just takes a ready value, so checkSupport runs on the calling thread when
            // the chain is built; only the stages after it follow subscribeOn. onErrorComplete
            // turns any error into completion, so onSelectionConfirmed is then not called.
            disposables.add(Observable.just(companyLanguageFetcher.checkSupport(parameter))
                    .flatMap((language) -> checkLanguageSupport(parameter, (CheckLanguageSupportOfCompanyResult) language))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .onErrorComplete()
                    .subscribe((result) -> onSelectionConfirmed(parameter, (Boolean) result)));
        }
    }

    @Override
    public void stop() {
        // clear disposes the current subscriptions but leaves the composite usable for later
        // loads.
        this.disposables.clear();
    }

    @Override
    public void reloadCompanies() {
        loadCompanies(fromCompanySettings);
    }

    @Override
    public void loadCompanies(boolean fromCompanySettings) {
        // The lambda below uses the parameter, while the field keeps the value for reloadCompanies
        // and selectCompany.
        this.fromCompanySettings = fromCompanySettings;

        // The old list and any error are cleared and loading is shown before the request, so a
        // retry starts from an empty screen.
        view.clearCompanies();
        view.hideError();
        view.showLoading();

        Observable companies = loginService.loadConfig();

        // Each config response is flattened to its companies, all are gathered into one list, and
        // companyConverter maps that list to display items before onCompaniesLoaded runs on the
        // main thread.
        disposables.add(companies.flatMap((company) ->
                filterCompanies(fromCompanySettings, (ConfigResponse) company))
                .toList()
                .map(companyConverter)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe((items) -> onCompaniesLoaded((List) items), (error) -> onCompaniesError((Throwable) error)));
    }

    @Override
    public void destroy() {
        // After dispose the composite cannot be reused; RxJava disposes anything added to it later
        // at once.
        this.disposables.dispose();
    }

    @Override
    public void start() {
        tracker.trackScreen("CompanySelection");
    }
}
