/*
 * Holds one scan-button preference stored as "1" or "0": setSignedIn writes it from its flag,
 * hideLoading reads it back into the toggle view, and start records a screen view.
 */
package com.torlera.core.presenters;

import com.torlera.core.services.TrackingService;

import platform.PreferencesStore;

import app.presenter.ToggleView;

public class ScanSettingsPresenter implements StartupView {
    private final PreferencesStore preferences;
    private final ToggleView settingsView;
    private final TrackingService trackingService;

    public ScanSettingsPresenter(PreferencesStore preferences, ToggleView settingsView,
                                 TrackingService trackingService) {
        this.preferences = preferences;
        this.settingsView = settingsView;
        this.trackingService = trackingService;
    }

    @Override
    public void start() {
        trackingService.trackScreen("ScanSettings");
    }

    @Override
    public void hideLoading() {
        // Any stored value but "1", including the "0" default for an unset key, shows the toggle
        // off.
        settingsView.setEnabled(preferences.getString("preferences_scan_button","0").equals("1"));
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setSignedIn(boolean signedIn) {
        preferences.putString("preferences_scan_button", signedIn ? "1" : "0");
    }

}
