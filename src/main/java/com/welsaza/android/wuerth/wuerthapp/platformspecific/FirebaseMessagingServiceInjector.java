/*
 * Static setters that fill the package-private configService and countlyInitializer fields of the
 * messaging service. Both must be set before a message arrives while Countly is uninitialized.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.torlera.core.services.ConfigService;

import platform.CountlyInitializer;

public abstract class FirebaseMessagingServiceInjector {
  public static void setConfigService(FirebaseMessagingServiceImpl instance, ConfigService configService) {
    instance.configService = configService;
  }

  public static void setCountlyInitializer(FirebaseMessagingServiceImpl instance, CountlyInitializer countlyInitializer) {
    instance.countlyInitializer = countlyInitializer;
  }
}
