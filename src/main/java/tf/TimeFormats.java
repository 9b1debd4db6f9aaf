package tf;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Formats of the times shown to the user, such as a delivery window or an order cut-off.
 */
public final class TimeFormats {

    private static final DateTimeFormatter TIME = DateTimeFormat.forPattern("HH:mm");

    private TimeFormats() {
    }

    /**
     * Hours and minutes, 24-hour clock: 14:05.
     */
    public static DateTimeFormatter time() {
        return TIME;
    }
}
