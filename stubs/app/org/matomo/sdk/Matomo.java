// Stand-in for the Matomo Android SDK (org.matomo.sdk, not served from Maven Central): makes trackers that keep what
// they are sent and send nothing; it keeps the trackers it made.
package org.matomo.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Matomo {
    private static Matomo instance;

    private final Context context;
    public final List<Tracker> trackers = new ArrayList<>();

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context);
        }
        return instance;
    }

    public synchronized Tracker newTracker(TrackerBuilder builder) {
        Tracker tracker = new Tracker(builder.getApiUrl(), builder.getSiteId());
        trackers.add(tracker);
        return tracker;
    }
}
