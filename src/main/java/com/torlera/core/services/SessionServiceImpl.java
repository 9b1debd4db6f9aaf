package com.torlera.core.services;

import platform.PreferencesStore;

/**
 * Counts the app's sessions: each start adds one to "preferences_session_count" and keeps when it began
 * (epoch ms) in "preferences_session_start"; the start before it moves to "preferences_last_session_start".
 */
public class SessionServiceImpl implements SessionService {

    private final PreferencesStore preferences;

    public SessionServiceImpl(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void startSession() {
        int count = Integer.parseInt(preferences.getString("preferences_session_count", "0"));
        preferences.putString("preferences_last_session_start", preferences.getString("preferences_session_start", ""));
        preferences.putString("preferences_session_start", String.valueOf(System.currentTimeMillis()));
        preferences.putString("preferences_session_count", String.valueOf(count + 1));
    }
}
