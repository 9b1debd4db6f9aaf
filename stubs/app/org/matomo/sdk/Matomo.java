// Stand-in for the Matomo Android SDK (org.matomo.sdk, not served from Maven Central): makes trackers that keep what
// they are sent and send nothing.
package org.matomo.sdk;

import android.content.Context;

public final class Matomo {
    private static Matomo instance;

    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Tracker newTracker(TrackerBuilder builder) {
        return new Tracker(builder.getApiUrl(), builder.getSiteId());
    }
}
