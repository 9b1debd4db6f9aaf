package com.torlera.core.helpers.converters;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * File sizes for people to read, e.g. 5242880 bytes in binary units with no decimals as "5 MB".
 */
public final class FileSizeFormatter {

    /** BINARY counts in steps of 1024. */
    public enum Unit {
        BINARY(1024);

        private final int step;

        Unit(int step) {
            this.step = step;
        }
    }

    private static final String[] NAMES = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static String format(long bytes, Unit unit, int decimals) {
        BigDecimal size = BigDecimal.valueOf(bytes);
        BigDecimal step = BigDecimal.valueOf(unit.step);
        int name = 0;
        while (size.compareTo(step) >= 0 && name < NAMES.length - 1) {
            size = size.divide(step);
            name++;
        }
        return size.setScale(decimals, RoundingMode.HALF_UP).toPlainString() + " " + NAMES[name];
    }
}
