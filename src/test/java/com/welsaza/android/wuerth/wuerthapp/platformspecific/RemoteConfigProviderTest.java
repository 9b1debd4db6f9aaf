/*
 * Counts FirebaseRemoteConfig fetches around configureDefaults. With the default privacy
 * preferences, no fetch happens. Once "preferences_privacy_disabled" holds "1", the next call
 * makes one fetch. The count is read from the shared instance at the start, and the instance is
 * reset at the end.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/**
 * Remote configuration is fetched only when the privacy settings allow the tool.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigProviderTest {

    @Test
    public void fetchesOnlyWhenThePrivacySettingsAllowIt() {
        int fetches = FirebaseRemoteConfig.getInstance().fetches;
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("remote", Context.MODE_PRIVATE));
        // The repository reads its choices from these preferences; no client is given.
        PrivacySettingsRepositoryImpl privacy = new PrivacySettingsRepositoryImpl(null, preferences);
        RemoteConfigProviderFactory.of(() -> privacy).get().configureDefaults();
        assertEquals(fetches, FirebaseRemoteConfig.getInstance().fetches);

        // Setting this key to "1" is what lets the second configureDefaults call fetch.
        preferences.putString("preferences_privacy_disabled", "1");
        RemoteConfigProviderFactory.of(() -> privacy).get().configureDefaults();
        assertEquals(fetches + 1, FirebaseRemoteConfig.getInstance().fetches);
        // Reset because getInstance returns the same object to later tests.
        FirebaseRemoteConfig.getInstance().reset();
    }
}
