package com.torlera.core.services;

/**
 * Feature flags and consent state that screens read, and feature use they report.
 */
public interface AnalyticsTracker {
    Object getState();
    boolean isNewFeature(String feature);
    void track(String feature);
}
