/*
 * Stores privacy settings built from a company tool list that names countly under analytics. It
 * then checks that CountlyEventTracker records an event while the tool is on, and none after the
 * tool is switched off and saved again. The tracker reads the settings through the repository, so
 * each change is followed by saveSettings. Event counts are compared to a baseline because they
 * come from Countly's shared instance.
 */
package com.welsaza.android.wuerth.wuerthapp.platformspecific;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.services.PrivacySettingsRepositoryImpl;
import com.torlera.core.services.RemoteClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ec.PrivacySettingsFactory;
import ly.count.android.sdk.Countly;
import platform.PreferencesStore;

/**
 * The user's privacy choice reaches the trackers. Countly records events only while its
 * tool is switched on in the stored privacy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyChoiceTrackerTest {

    @Test
    public void switchingCountlyOffInThePrivacySettingsStopsItsEvents() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacySettingsRepositoryImpl repository = new PrivacySettingsRepositoryImpl(new RemoteClient(),
                new PreferencesStore(app.getSharedPreferences("privacy", Context.MODE_PRIVATE)));
        // Every category is present but empty, except analytics, which holds the single countly
        // tool.
        GetGDPRCompanyToolsResponse tools = new Gson().fromJson("{\"technicallyEssential\":[],\"analytics\":"
                + "[{\"toolKey\":\"countly\"}],\"comfortPersonalization\":[],\"feedback\":[],\"remarketing\":[]}",
                GetGDPRCompanyToolsResponse.class);
        // Created with true, the tool starts switched on, as the first event count confirms.
        PrivacySettings settings = new PrivacySettingsFactory().create(tools, true);
        repository.saveSettings(settings);
        CountlyEventTracker tracker = new CountlyEventTracker(app, repository);
        tracker.initialize("app-key", "https://countly.example");
        // The baseline is taken from the shared instance, which may already hold events.
        int before = Countly.sharedInstance().events().recorded.size();

        tracker.trackRemoveAllFromCart();
        assertEquals(before + 1, Countly.sharedInstance().events().recorded.size());

        settings.setToolEnabled("countly", false);
        // The second save stores the switched-off tool that the tracker's next check reads.
        repository.saveSettings(settings);
        tracker.trackRemoveAllFromCart();
        // The count must still be the baseline plus one, so the second removal recorded nothing.
        assertEquals(before + 1, Countly.sharedInstance().events().recorded.size());
    }
}
