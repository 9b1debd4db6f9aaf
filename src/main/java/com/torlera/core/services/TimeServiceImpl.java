/*
 * Answers, when the returned Observable is subscribed, whether the stored last branch update lies
 * more than one day (UPDATE_INTERVAL ms) before the given time.
 */
package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

/**
 * The stored branches are due for an update a day after "preferences_last_branch_update" (milliseconds).
 */
public class TimeServiceImpl implements TimeService {

    static final long UPDATE_INTERVAL = 86400000L;

    private final PreferencesStore preferences;

    public TimeServiceImpl(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Observable isUpdateNeeded(long now) {
        return Observable.fromCallable(() -> {
            String lastUpdate = preferences.getString("preferences_last_branch_update", "");
            // No stored time counts as due. A value exactly one interval before now is not yet
            // due; one millisecond older is due.
            return lastUpdate.isEmpty() || Long.parseLong(lastUpdate) < now - UPDATE_INTERVAL;
        });
    }
}
