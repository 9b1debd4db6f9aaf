/*
 * Handles the settings screen. showSettings dispatches on the tapped item's identifier, from 0 to
 * 8, to open configured URLs, compose a feedback mail, show privacy info or show the account
 * deletion confirmation. showSettingsError enables the delete action only when the typed text
 * matches the localized confirmation word. Deletion runs in order: the server deactivates the
 * user, the privacy settings store is cleared, then the session is logged out, stored user
 * preferences are blanked and dismiss reloads the item list.
 */
package com.torlera.core.presenters;

import errors.SubscriptionException;

import usecases.DisplayItemProvider;
import app.checkout.LocalizedUrlResolver;
import app.presenter.NotifyView;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.DeactivateUserResponse;
import com.torlera.core.models.usecases.GetUrlFromConfigForLanguageParams;
import com.torlera.core.models.views.SettingsDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.TrackingService;

import ec.PrivacySettingsFactory;

import platform.AppInfo;
import platform.PreferencesStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SettingsPresenter implements SettingsView {

    private final ConfigService configRepository;
    private final TrackingService analytics;
    private final LoginService session;
    private final PrivacySettingsRepository tokenStore;
    private final NotifyView view;
    private final PreferencesStore preferences;
    private final AppInfo deviceInfo;
    private final PrivacySettingsFactory appInfo;
    private final CompositeDisposable disposables;
    private final DisplayItemProvider displayItemProvider;
    private final LocalizedUrlResolver urlBuilder;

    private static final Logger logger = Logger.getLogger(SettingsPresenter.class.getName());


    public SettingsPresenter(NotifyView view, ConfigService configRepository, TrackingService analytics, LoginService session, PrivacySettingsRepository tokenStore, PreferencesStore preferences, AppInfo deviceInfo, PrivacySettingsFactory appInfo, DisplayItemProvider displayItemProvider, LocalizedUrlResolver urlBuilder) {
        this.view = view;
        this.configRepository = configRepository;
        this.analytics = analytics;
        this.session = session;
        this.tokenStore = tokenStore;
        this.preferences = preferences;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.displayItemProvider = displayItemProvider;
        this.urlBuilder = urlBuilder;
        disposables = new CompositeDisposable();
    }

    /**
     * Continuation run by clearLocalData once the store clear has finished, whether it succeeded
     * or not.
     */
    interface FinishCallback {
        void onFinish();
    }

    private static void finishSuccess(FinishCallback callback, String it) {
        callback.onFinish();
    }

    /**
     * Logs the failure, with an empty message when the error has none, and still calls onFinish,
     * so deletion goes on even if clearing local data fails.
     */
    private static void finishWithError(FinishCallback callback, Throwable err) {
        String msg = err.getMessage() != null ? err.getMessage() : "";
        logger.log(Level.SEVERE, msg, err);
        callback.onFinish();
    }

    /**
     * Logs out first, then blanks the stored identifiers and credentials, then rebuilds the
     * settings list.
     */
    private void onAccountDeleted() {
        session.logout();
        clearUserPreferences();
        dismiss();
    }

    private void onAccountDeactivated(DeactivateUserResponse it) {
        clearLocalData(() -> onAccountDeleted());
    }

    private void onDeleteError(Throwable err) {
        String msg = err.getMessage() != null ? err.getMessage() : "";
        logger.log(Level.SEVERE, msg, err);
        var title = "";
        var message = "";
        // A SubscriptionException gets its own title and message; every other error gets the
        // generic delete-account texts.
        if (err instanceof SubscriptionException) {
            title = Strings.get("subscription_details_error_title");
            message = Strings.get("delete_account_error");
        } else {
            title = Strings.get("unknown_error_title");
            message = Strings.get("delete_account_unknown_error");
        }
        this.view.showDialog(title, message);
    }

    /**
     * Overwrites each key with an empty string rather than removing it. Readers that use "" as
     * their default therefore see the same value as when nothing was stored.
     */
    void clearUserPreferences() {
        preferences.putString("preferences_customer_id", "");
        preferences.putString("preferences_user_id", "");
        preferences.putString("preferences_user_name", "");
        preferences.putString("preferences_mobile_number", "");
        preferences.putString("preferences_password", "");
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void dismiss() {
        List items = displayItemProvider.getItems();
        view.showList(items);
    }

    @Override
    public void showSettingsLoading() {
        // doFinally calls view.refresh once the request ends, whether by success, error or
        // disposal.
        this.view.showMessage(Strings.get("delete_account_loading"));
        disposables.add(
            session.deactivateUser()
                .doFinally(view::refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    (DeactivateUserResponse it) -> onAccountDeactivated(it),
                    (Throwable e) -> onDeleteError(e)
                )
        );
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showSettingsError(String text) {
        // Requires an exact, case-sensitive match with the localized word; null or surrounding
        // spaces give false.
        boolean name_ok = Strings.get("settings_delete_account_confirmation_word").equals(text);
        view.setEnabled(name_ok);
    }

    void clearLocalData(FinishCallback callback) {
        disposables.add(
            tokenStore.clear()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                    (String it) -> finishSuccess(callback, it),
                    (Throwable e) -> finishWithError(callback, e)
                )
        );
    }

    @Override
    public void start() {
        analytics.trackScreen("Settings");
    }

    @Override
    public void showSettings(SettingsDisplayItem item) {
        // Reads the config on every tap. Identifiers not listed below do nothing.
        final ConfigResponse.CompanyConfig config = configRepository.getConfig();
        if (item.getIdentifier() == 2) {
            view.showTitle(config.getCareerUrl());
        }
        else if (item.getIdentifier() == 3) {
            var params = new GetUrlFromConfigForLanguageParams(config.getDisclaimers());
            var url = urlBuilder.resolveUrl(params);
            view.showTitle(url);
        }
        else if (item.getIdentifier() == 4) {
            var params = new GetUrlFromConfigForLanguageParams(config.getGtcLinks(), true);
            var url = urlBuilder.resolveUrl(params);
            view.showTitle(url);
        }
        else if (item.getIdentifier() == 1) {
            view.showProgress();
        }
        else if (item.getIdentifier() == 0) {
            var model = deviceInfo.getModel();
            var version = deviceInfo.getOsVersion();
            var os = deviceInfo.getPlatform().getName();
            var app = deviceInfo.getVersionName();

            var main = preferences.getString("preferences_customer_id", "");
            var sub = preferences.getString("preferences_user_id", "");
            // Example: when logged in, customer "123" and user "45" give "123 - 45"; when logged
            // out, the value is "".
            var userID = session.isLoggedIn()
                ? main + " - " + sub
                : ""; // customerID - userID

            analytics.trackEvent("feedback", "settings", null, null);

            // The Android feedback address is used only when the platform is AppInfo.ANDROID; any
            // other platform gets the iOS address. The five values fill the localized feedback
            // text in the order model, OS version, platform name, app version, user id.
            view.showSummary(
                deviceInfo.getPlatform() == AppInfo.ANDROID
                    ? config.getFeedbackAddressAndroid() :
                    config.getFeedbackAddressiOS(),
                Strings.get("feedback_subject"),
                MessageFormat.format(Strings.get("feedback_text_new"), model, version, os, app, userID)
            );
        }
        else if (item.getIdentifier() == 5) {
            view.showError(appInfo.getInfo());
        }
        else if (item.getIdentifier() == 6) {
            view.showEmpty();
        }
        else if (item.getIdentifier() == 7) {
            view.hideProgress();
        }
        else if (item.getIdentifier() == 8) {
            // The confirmation word shown here is the same localized string that showSettingsError
            // compares the user's input against.
            final var confirmation = Strings.get("settings_delete_account_confirmation_word");
            var text = MessageFormat.format(Strings.get("settings_delete_account_confirmation"), confirmation);
            view.showDetails(
                Strings.get("settings_delete_account"),
                text,
                Strings.get("STR_Delete"),
                Strings.get("STR_Cancel")
            );
        }
    }
}
