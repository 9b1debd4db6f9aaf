// Stand-in for the Countly SDK's push support (not served): keeps the push token, decodes a Countly message from a
// push payload ("c.i" id, "title", "message", "c.l" link) and shows it as a real Android notification.
package ly.count.android.sdk.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CountlyPush {
    public static final String CHANNEL_ID = "ly.count.android.sdk.CountlyPush.CHANNEL_ID";

    public static CountlyConfigPush config;
    public static String token;
    public static final List<Message> displayed = new ArrayList<>();

    private CountlyPush() {
    }

    public static void init(CountlyConfigPush pushConfig) {
        config = pushConfig;
    }

    public static void onTokenRefresh(String newToken) {
        token = newToken;
    }

    /** Null when the payload is not a Countly message. */
    public static Message decodeMessage(Map<String, String> data) {
        if (data == null || data.get("c.i") == null) {
            return null;
        }
        return new Message(data.get("c.i"), data.get("title"), data.get("message"), data.get("c.l"));
    }

    /** Shows the message; a tap opens its link, or the given intent when it has none. False for no message. */
    public static Boolean displayNotification(Context context, Message message, int smallIcon, Intent notificationIntent) {
        if (message == null) {
            return false;
        }
        Intent intent = message.link == null ? notificationIntent : new Intent(Intent.ACTION_VIEW, Uri.parse(message.link));
        PendingIntent contentIntent = PendingIntent.getActivity(context, message.id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(message.title)
                .setContentText(message.message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.id.hashCode(), notification);
        displayed.add(message);
        return true;
    }

    public static final class Message {
        public final String id;
        public final String title;
        public final String message;
        public final String link;

        Message(String id, String title, String message, String link) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.link = link;
        }
    }
}
