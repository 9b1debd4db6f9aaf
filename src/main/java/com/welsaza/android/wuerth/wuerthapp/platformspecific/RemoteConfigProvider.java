/*
 * Configures the shared Firebase Remote Config instance with a 12-hour minimum fetch interval and
 * the given defaults. It then fetches and activates remote values only when the
 * firebase_remote_config feature toggle is on. featureToggles is injected by the factory after
 * construction and must be set before configure runs. configureDefaults calls configure with
 * RemoteConfigDefaults.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torlera.core.services.ListStatus;
import com.torlera.core.services.PrivacySettingsRepository;

import java.util.Map;

import common.RemoteConfigDefaults;

public class RemoteConfigProvider implements ListStatus {
    private final String remoteConfigName = "FIREBASE_REMOTE_CONFIG";
    PrivacySettingsRepository featureToggles;
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigProvider() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    private void onFetchComplete(Task<Boolean> task) {
        // the fetch result is not evaluated any further
        task.isSuccessful();
    }

    @Override
    public void configure(Map<String, Object> defaultValues) {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L) // 12h
                .build();
        // Settings and defaults are applied asynchronously, and neither call is awaited.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(defaultValues);
        // Defaults are set before this check, so readers still see them when the toggle is off;
        // only the remote fetch is skipped.
        if (!featureToggles.isFeatureEnabled("firebase_remote_config")) {
            return;
        }
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> onFetchComplete(task));
    }

    @Override
    public void configureDefaults() {
        configure(RemoteConfigDefaults.getDefaults());
    }

}
