package gc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * How this run of the app was started: its version, the system's light or dark theme, and its mode
 * (a normal start, or one that resets the stored privacy choice first).
 */
public class AppModeType {

    public enum Theme {
        LIGHT,
        DARK
    }

    public static final int NORMAL = 0;
    public static final int RESET_PRIVACY = 1;

    private final Context context;
    private final int mode;

    public AppModeType(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Theme getTheme() {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? Theme.DARK : Theme.LIGHT;
    }

    public int getMode() {
        return mode;
    }
}
