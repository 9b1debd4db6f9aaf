/*
 * Dagger factory for AnalyticsEventTracker. get() builds a new tracker from the provided Context,
 * then gives it the provided event sink through the injector before returning it. The providers
 * are raw types, so a value of the wrong type fails with ClassCastException at the cast.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import android.content.Context;

import platform.AnalyticsEventSink;

public final class AnalyticsEventTrackerProvider implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider eventSinkProvider;

  public AnalyticsEventTrackerProvider(javax.inject.Provider contextProvider, javax.inject.Provider eventSinkProvider) {
    this.contextProvider = contextProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

  @Override
  public AnalyticsEventTracker get() {
    AnalyticsEventTracker instance = create((Context) contextProvider.get());

    AnalyticsEventTrackerInjector.setEventSink(instance, (AnalyticsEventSink) eventSinkProvider.get());

    return instance;
  }

  public static AnalyticsEventTrackerProvider of(javax.inject.Provider contextProvider, javax.inject.Provider eventSinkProvider) {
    return new AnalyticsEventTrackerProvider(contextProvider, eventSinkProvider);
  }

  /**
   * Builds a tracker without an event sink, which must be injected before any event is tracked.
   */
  public static AnalyticsEventTracker create(Context ctx) {
    return new AnalyticsEventTracker(ctx);
  }
}
