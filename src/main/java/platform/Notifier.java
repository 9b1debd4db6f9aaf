/*
 * Schedules a one-shot local notification with AlarmManager and posts it when the alarm reaches
 * the nested Receiver. Tag, text, link and channel travel as broadcast extras. The tag keys both
 * the pending alarm and the posted notification, so reusing a tag replaces either one.
 */
package platform;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import res.PushIcons;

/**
 * Local notifications shown later: a scheduled one replaces the one of the same tag that is still
 * pending, and opens its link when tapped.
 */
public class Notifier {

    public static final String DEFAULT_CHANNEL = "default";

    /**
     * Extra keys shared by schedule and Receiver; both sides must use the same names.
     */
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_CHANNEL = "channel";

    private final Context context;

    public Notifier(Context context) {
        this.context = context;
    }

    public void schedule(String tag, String message, int delaySeconds, String url, String channel) {
        Intent intent = new Intent(context, Receiver.class)
                .putExtra(EXTRA_TAG, tag)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_CHANNEL, channel);
        // Same tag means the same request code, so with FLAG_UPDATE_CURRENT the existing
        // PendingIntent gets the new extras and the alarm set on it is replaced.
        PendingIntent pending = PendingIntent.getBroadcast(context, tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the long multiply keeps large delays from overflowing int,
        // e.g. 3,000,000 s becomes 3,000,000,000 ms.
        alarms.set(AlarmManager.RTC, System.currentTimeMillis() + delaySeconds * 1000L, pending);
    }

    /** Posts the notification when its time has come. */
    public static class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String channel = intent.getStringExtra(EXTRA_CHANNEL);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Recreating an existing channel is harmless, so this runs on every delivery; the
            // channel id also serves as its visible name.
            manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
            // The tap target is the stored link, limited to this app's own package.
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra(EXTRA_URL)))
                    .setPackage(context.getPackageName());
            Notification notification = new Notification.Builder(context, channel)
                    .setSmallIcon(PushIcons.notificationSmallIcon)
                    .setContentText(intent.getStringExtra(EXTRA_MESSAGE))
                    .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build();
            // Posting under the tag with id 0 replaces any shown notification with that tag.
            manager.notify(intent.getStringExtra(EXTRA_TAG), 0, notification);
        }
    }
}
