/*
 * Sets the package-private eventSink of an AnalyticsEventTracker after construction; the provider
 * calls it before handing the tracker out.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import platform.AnalyticsEventSink;

public abstract class AnalyticsEventTrackerInjector {
  public static void setEventSink(AnalyticsEventTracker instance, AnalyticsEventSink eventSink) {
    instance.eventSink = eventSink;
  }
}
