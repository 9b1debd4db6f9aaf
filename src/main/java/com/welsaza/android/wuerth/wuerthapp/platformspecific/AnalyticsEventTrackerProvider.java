package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.content.Context;

import platform.AnalyticsEventSink;

/**
 * Builds a new AnalyticsEventTracker on every get and sets its eventSink before returning it.
 */
public final class AnalyticsEventTrackerProvider implements lc.e_2 {
  private final wd.a_2 contextProvider;

  private final wd.a_2 eventSinkProvider;

  public AnalyticsEventTrackerProvider(wd.a_2 contextProvider, wd.a_2 eventSinkProvider) {
    this.contextProvider = contextProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

  @Override
  public AnalyticsEventTracker get() {
    AnalyticsEventTracker instance = create((Context) contextProvider.get());

    AnalyticsEventTrackerInjector.setEventSink(instance, (AnalyticsEventSink) eventSinkProvider.get());

    return instance;
  }

  public static AnalyticsEventTrackerProvider of(wd.a_2 contextProvider, wd.a_2 eventSinkProvider) {
    return new AnalyticsEventTrackerProvider(contextProvider, eventSinkProvider);
  }

  /**
   * Returns a tracker without an eventSink. trackEvent on it fails until
   * AnalyticsEventTrackerInjector.setEventSink is called.
   */
  public static AnalyticsEventTracker create(Context ctx) {
    return new AnalyticsEventTracker(ctx);
  }
}
