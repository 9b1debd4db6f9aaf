package platform;

import android.content.Context;

/**
 * The running app, as the services need it.
 */
public class AppContext {

    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
