// Stand-in for the Countly SDK's push configuration (not served): the application push is set up for.
package ly.count.android.sdk.messaging;

import android.app.Application;

public class CountlyConfigPush {
    public final Application application;

    public CountlyConfigPush(Application application) {
        this.application = application;
    }
}
