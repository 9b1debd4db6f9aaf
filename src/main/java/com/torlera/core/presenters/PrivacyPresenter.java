/*
 * Drives the privacy dialog: it loads the company's privacy tools, shows an introduction whose
 * texts depend on whether new tools are announced and on tracking consent, and saves settings when
 * the user accepts. showIntro and onStart both start a tool load. onAccept builds the settings
 * from the loaded tools, so it needs a load to have succeeded first. Failed loads are counted, and
 * from the third failure on, a cancel event goes out on the event bus and the dialog offers cancel
 * instead of retry.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.Strings;

import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.TrackingService;

import views.PrivacyDialogView;

import ec.PrivacySettingsFactory;

import platform.ConsentManager;

public class PrivacyPresenter implements PrivacyBasePresenter {
    private final PrivacyDialogView view;
    private final PrivacySettingsRepository privacyService;
    private final PrivacySettingsFactory settingsBuilder;
    private final TrackingService tracker;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Counts failed tool loads over the presenter's lifetime; nothing in this class resets it.
     */
    private int retryCount = 0;

    /**
     * Set by onToolsLoaded and read by onAccept for both the settings and their version.
     */
    private GetGDPRCompanyToolsResponse toolsResponse;
    /**
     * Kept from showIntro for onNewToolsAccepted; it may be null when the first introduction was
     * shown.
     */
    private GetGDPRCompanyVersionResponse versionResponse;

    private final ConsentManager trackingPermission;

    public PrivacyPresenter(PrivacyDialogView view, PrivacySettingsRepository privacyService, PrivacySettingsFactory settingsBuilder, TrackingService tracker, ConsentManager trackingPermission) {
        this.view = view;
        this.privacyService = privacyService;
        this.settingsBuilder = settingsBuilder;
        this.tracker = tracker;
        this.trackingPermission = trackingPermission;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    private void onToolsLoaded(GetGDPRCompanyToolsResponse response) {
        this.toolsResponse = response;
        view.hideLoading();
    }

    private void onToolsError() {
        // The post-increment compares the old count: failures one and two compare 0 and 1 with 2
        // and allow a retry, and the third compares 2 and times out. Each later failure also times
        // out and posts another cancel event.
        boolean hasErrorTimedOut = retryCount++ >= 2;
        if (hasErrorTimedOut) {
            EventBusProvider.get().post(new BusEvents.PrivacyCancelEvent());
        }

        String message = Strings.get(hasErrorTimedOut ? "STR_Cancel" : "STR_CONFIG_REQUIRED_TRY_AGAIN");

        view.hideLoading();
        view.showLoadingError(Strings.get("privacy_error_loading"), message, hasErrorTimedOut);
    }

    private void handleError(Throwable error) {
        onToolsError();
    }

    private void loadTools() {
        view.hideContent();
        view.showLoading(Strings.get("applications_gluefinder_please_wait"));

        // Only the result callbacks are moved to the main thread by observeOn; subscribeOn still
        // places the request on the io scheduler whatever its position in the chain.
        disposables.add(privacyService.loadTools()
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe((response) -> onToolsLoaded((GetGDPRCompanyToolsResponse) response), (error) -> handleError((Throwable) error)));
    }

    @Override
    public void onClose() {
        view.close();
    }

    @Override
    public void onAccept() {
        // The factory builds the settings from the loaded tools with its second argument true, and
        // the result is then marked as not enabled by default before saving.
        PrivacySettings settings = settingsBuilder.create(toolsResponse, true);
        settings.setEnabledByDefault(false);

        // The tools version is saved as text alongside the settings, and tracking is updated after
        // the save.
        this.privacyService.saveSettings(settings, String.valueOf(toolsResponse.getVersion()));
        tracker.onPrivacySettingsSaved();
        tracker.updateTrackingState();
        view.close();
    }

    @Override
    public void onStart() {
        loadTools();
    }

    @Override
    public void start() {
    }

    @Override
    public void onNewToolsAccepted() {
        tracker.onPrivacySettingsOpened();
        view.showPrivacySettings(versionResponse);
    }

    @Override
    public void showIntro(GetGDPRCompanyVersionResponse response) {
        this.versionResponse = response;

        loadTools();

        String description;
        String title;
        // A version response means new tools are announced; without one, the first introduction is
        // shown, with the no-tracking text only when the platform supports consent and it is
        // denied.
        if (response != null) {
            title = "privacy_dialog_new_tools_title";
            description = "privacy_introduction_description_new_tools";
        } else {
            boolean isTrackingDenied = trackingPermission.isSupported() &&
                    trackingPermission.getStatus() == ConsentManager.ConsentStatus.denied;
            description = isTrackingDenied
                    ? "privacy_introduction_description_no_tracking"
                    : "privacy_introduction_description";
            title = "privacy_introduction_title";
        }

        String message = Strings.get(description);

        view.showIntroduction(Strings.get(title), message, settingsBuilder.createIntroItems(), Strings.get("privacy_introduction_adjust"), Strings.get("privacy_introduction_confirm_all"));
    }
}
