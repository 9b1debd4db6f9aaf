/*
 * Checks that GdprToolsConsentFilter removes the tools flagged attRelevant when the platform
 * consent is supported and denied, and keeps every tool when it is not supported. Both tests
 * filter the same parsed tool lists and differ only in isSupported.
 */
package com.torlera.core.helpers.converters;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;

import org.junit.Test;

import platform.ConsentManager;

public class GdprToolsConsentFilterTest {

    /**
     * Two tools carry attRelevant true: firebase_analytics in analytics and adjust in remarketing.
     * The others have no flag, and comfortPersonalization is empty.
     */
    private static GetGDPRCompanyToolsResponse tools() {
        return new Gson().fromJson("{\"technicallyEssential\":[{\"toolKey\":\"crash\"}],"
                + "\"analytics\":[{\"toolKey\":\"countly\"},{\"toolKey\":\"firebase_analytics\",\"attRelevant\":true}],"
                + "\"comfortPersonalization\":[],\"feedback\":[{\"toolKey\":\"survey\"}],"
                + "\"remarketing\":[{\"toolKey\":\"adjust\",\"attRelevant\":true}]}", GetGDPRCompanyToolsResponse.class);
    }

    private static ConsentManager deniedTracking(boolean supported) {
        // The status is always denied; only isSupported varies.
        return new ConsentManager() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public ConsentStatus getStatus() {
                return ConsentStatus.denied;
            }
        };
    }

    @Test
    public void deniedTrackingConsentDropsOnlyTheTrackingTools() {
        // Supported and denied: firebase_analytics and adjust are removed, leaving countly alone
        // in analytics and remarketing empty. Essential and feedback keep their single tools.
        GetGDPRCompanyToolsResponse filtered = new GdprToolsConsentFilter(deniedTracking(true)).convert(tools());

        assertEquals(1, filtered.getAnalytics().size());
        assertEquals("countly", filtered.getAnalytics().get(0).getToolKey());
        assertEquals(0, filtered.getRemarketing().size());
        assertEquals(1, filtered.getTechnicallyEssential().size());
        assertEquals(1, filtered.getFeedback().size());
    }

    @Test
    public void withoutTheSystemConsentEveryToolStays() {
        // When unsupported, the denied status has no effect and both flagged tools remain.
        GetGDPRCompanyToolsResponse filtered = new GdprToolsConsentFilter(deniedTracking(false)).convert(tools());

        assertEquals(2, filtered.getAnalytics().size());
        assertEquals(1, filtered.getRemarketing().size());
    }
}
