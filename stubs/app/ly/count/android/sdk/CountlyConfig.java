// Stand-in for the Countly SDK's CountlyConfig (not served): the app key, server URL and switches given to init.
package ly.count.android.sdk;

import android.content.Context;

public class CountlyConfig {
    public final Context context;
    public final String appKey;
    public final String serverUrl;
    public boolean crashReporting;
    public boolean requiresConsent;
    public boolean loggingEnabled;

    public CountlyConfig(Context context, String appKey, String serverUrl) {
        this.context = context;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    public CountlyConfig enableCrashReporting() {
        crashReporting = true;
        return this;
    }

    public CountlyConfig setRequiresConsent(boolean requiresConsent) {
        this.requiresConsent = requiresConsent;
        return this;
    }

    public CountlyConfig setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }
}
