/*
 * Dagger factory that builds a new RemoteConfigProvider on each get() and injects the feature
 * toggle repository into it. Every instance wraps the same FirebaseRemoteConfig singleton.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.torlera.core.services.PrivacySettingsRepository;

public final class RemoteConfigProviderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider featureToggleProvider;

  public RemoteConfigProviderFactory(javax.inject.Provider featureToggleProvider) {
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public RemoteConfigProvider get() {
    RemoteConfigProvider instance = createRemoteConfigProvider();

    RemoteConfigProviderInjector.setFeatureToggles(instance, (PrivacySettingsRepository) featureToggleProvider.get());

    return instance;
  }

  public static RemoteConfigProviderFactory of(javax.inject.Provider featureToggleProvider) {
    return new RemoteConfigProviderFactory(featureToggleProvider);
  }

  /**
   * The result has no featureToggles yet, so configure throws NullPointerException until the
   * repository is injected.
   */
  public static RemoteConfigProvider createRemoteConfigProvider() {
    return new RemoteConfigProvider();
  }
}
