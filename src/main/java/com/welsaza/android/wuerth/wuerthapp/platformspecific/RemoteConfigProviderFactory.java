package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.torlera.core.services.PrivacySettingsRepository;

/**
 * Returns a new RemoteConfigProvider on each get, with featureToggles already set.
 */
public final class RemoteConfigProviderFactory implements lc.e_2 {
  private final wd.a_2 featureToggleProvider;

  public RemoteConfigProviderFactory(wd.a_2 featureToggleProvider) {
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public RemoteConfigProvider get() {
    RemoteConfigProvider instance = createRemoteConfigProvider();

    RemoteConfigProviderInjector.setFeatureToggles(instance, (PrivacySettingsRepository) featureToggleProvider.get());

    return instance;
  }

  public static RemoteConfigProviderFactory of(wd.a_2 featureToggleProvider) {
    return new RemoteConfigProviderFactory(featureToggleProvider);
  }

  /**
   * Leaves featureToggles unset, so configure on the result fails until
   * RemoteConfigProviderInjector.setFeatureToggles is called.
   */
  public static RemoteConfigProvider createRemoteConfigProvider() {
    return new RemoteConfigProvider();
  }
}
