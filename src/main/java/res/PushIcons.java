package res;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * The icons of the app's notifications.
 */
public final class PushIcons {

    public static final int notificationSmallIcon = R.drawable.ic_notification;

    private PushIcons() {
    }
}
