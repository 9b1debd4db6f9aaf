// Stand-in for the Matomo SDK's Tracker (not served): keeps each tracked hit (its parameters, with the user id and
// the default TrackMe's values) unless opted out, and sends nothing.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each hit in tracked, with the default values and uid, and sends nothing, unlike Matomo,
 * which dispatches hits to apiUrl; interval and gzip are merely stored.
 */
public final class Tracker {
    public final String apiUrl;
    public final String siteId;
    public final List<Map<String, Object>> tracked = new ArrayList<>();
    private long dispatchInterval = 120000L;
    private boolean dispatchGzipped;
    private boolean optOut;
    private String userId;
    private final TrackMe defaultTrackMe = new TrackMe();

    Tracker(String apiUrl, String siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public synchronized void track(Map<String, Object> params) {
        if (optOut) {
            return;
        }
        Map<String, Object> hit;
        synchronized (defaultTrackMe) {
            hit = new LinkedHashMap<>(defaultTrackMe.values);
        }
        hit.putAll(params);
        hit.put("uid", userId);
        tracked.add(hit);
    }

    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public Tracker setDispatchInterval(long milliseconds) {
        dispatchInterval = milliseconds;
        return this;
    }

    public void setDispatchGzipped(boolean gzipped) {
        dispatchGzipped = gzipped;
    }

    public synchronized void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public synchronized boolean isOptOut() {
        return optOut;
    }

    public synchronized Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
