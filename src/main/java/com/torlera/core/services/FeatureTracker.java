package com.torlera.core.services;

import platform.PreferencesStore;
import support.StringListUtils;

import java.util.List;

/**
 * The screens' AnalyticsTracker: a feature counts as new until the user has used it (the used ones are kept
 * in "preferences_seen_features", separated by ';'); its use goes on to the analytics. The state is the
 * user's last tracking-consent decision ("preferences_previous_att_decision").
 */
public class FeatureTracker implements AnalyticsTracker {

    private final PreferencesStore preferences;
    private final TrackingService trackingService;

    public FeatureTracker(PreferencesStore preferences, TrackingService trackingService) {
        this.preferences = preferences;
        this.trackingService = trackingService;
    }

    @Override
    public Object getState() {
        return preferences.getString("preferences_previous_att_decision", "");
    }

    @Override
    public boolean isNewFeature(String feature) {
        return !StringListUtils.split(preferences.getString("preferences_seen_features", "")).contains(feature);
    }

    @Override
    public void track(String feature) {
        List<String> seen = StringListUtils.split(preferences.getString("preferences_seen_features", ""));
        if (!seen.contains(feature)) {
            seen.add(feature);
            preferences.putString("preferences_seen_features", StringListUtils.join(seen, ";"));
        }
        trackCustomEvent("feature", "seen", feature);
    }

    @Override
    public void trackCustomEvent(String category, String action, String label) {
        trackingService.trackCustomEvent(category, action, label);
    }
}
