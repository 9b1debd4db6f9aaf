// Stand-in for the Matomo SDK's TrackerBuilder (not served): the endpoint and site id of a tracker. The app gives
// the site id as text.
package org.matomo.sdk;

public final class TrackerBuilder {
    private final String apiUrl;
    private final String siteId;

    private TrackerBuilder(String apiUrl, String siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, String siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSiteId() {
        return siteId;
    }
}
