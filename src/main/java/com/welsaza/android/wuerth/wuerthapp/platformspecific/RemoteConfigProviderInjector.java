package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.torlera.core.services.PrivacySettingsRepository;

/**
 * Sets the package-private featureToggles of RemoteConfigProvider, which configure reads.
 */
public abstract class RemoteConfigProviderInjector {

    public static void setFeatureToggles(RemoteConfigProvider instance, PrivacySettingsRepository featureToggles) {
        instance.featureToggles = featureToggles;
    }
}
