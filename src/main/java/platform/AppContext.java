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

    /**
     * The user's session at the time of the call, as the branch screen combines it with its lists.
     */
    public Session getSession() {
        return new Session();
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * A user session of the app.
     */
    public static class Session {
    }
}
