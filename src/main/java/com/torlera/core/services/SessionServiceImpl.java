package com.torlera.core.services;

import common.PresenterLifecycle;
import platform.PreferencesStore;

/**
 * Starts the app's session for the company chosen in the settings (the first of the app's own when
 * none is).
 */
public class SessionServiceImpl implements SessionService {

    private final PreferencesStore preferences;

    public SessionServiceImpl(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void startSession() {
        PresenterLifecycle.setCompanyCode(preferences.getString("preferences_company_code", (String) common.AppScheme.getCompanyCodes().get(0)));
    }
}
