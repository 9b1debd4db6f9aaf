package com.torlera.core.helpers.converters;

import org.joda.time.format.DateTimeFormat;

/**
 * Dates held as strings of a given pattern ("yyyy-MM-dd"), shown in the device's medium date
 * form or turned into milliseconds for the date pickers.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * The date for display; an empty or missing date gives "".
     */
    public static String format(String date, String pattern) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        return DateTimeFormat.mediumDate().print(DateTimeFormat.forPattern(pattern).parseLocalDate(date));
    }

    public static long toMillis(String date, String pattern) {
        return DateTimeFormat.forPattern(pattern).parseMillis(date);
    }
}
