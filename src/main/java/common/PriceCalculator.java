package common;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Amounts of money for display, in the device's locale.
 */
public final class PriceCalculator {

    private PriceCalculator() {
    }

    /** The value in the currency of the ISO 4217 code, e.g. 12.5 and "EUR" give "12,50 €" in German. */
    public static String format(double value, String currencyCode) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(value);
    }

    /** What a list shows in place of a price that could not be loaded. */
    public static String placeholderPrice() {
        return "-";
    }
}
