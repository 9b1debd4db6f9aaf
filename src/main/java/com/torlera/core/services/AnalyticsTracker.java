package com.torlera.core.services;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Feature flags and consent state that screens read, and feature use they report. Listeners registered
 * here hear of changes of the tracking consent.
 */
public interface AnalyticsTracker {

    /**
     * Told when the user's tracking consent changed.
     */
    interface AttStatusListener {
        void onConsentUpdated(String status);
    }

    Set<AttStatusListener> LISTENERS = new LinkedHashSet<>();

    static void register(AttStatusListener listener) {
        LISTENERS.add(listener);
    }

    static void unregister(AttStatusListener listener) {
        LISTENERS.remove(listener);
    }

    Object getState();
    boolean isNewFeature(String feature);
    void track(String feature);
}
