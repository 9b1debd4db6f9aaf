/*
 * Notification channels, EMAIL and SMS, each with a String value equal to its constant name.
 */
package app.tracking;

public enum NotificationChannel {
    EMAIL("EMAIL"),
    SMS("SMS");

    private final String value;

    NotificationChannel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
