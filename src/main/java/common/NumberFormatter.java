package common;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Whole numbers as text in the device's locale, with its grouping (12345 → "12,345" in English).
 */
public class NumberFormatter {

    public String format(int number) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number);
    }
}
