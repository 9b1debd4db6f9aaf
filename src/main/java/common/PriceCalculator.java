package common;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    public static float multiply(float unitPrice, int amount) {
        return BigDecimal.valueOf(unitPrice).multiply(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP)
                .floatValue();
    }

    /** The price with two decimals, followed by the currency symbol when withSymbol is set. */
    public static String format(float price, String currencySymbol, boolean withSymbol) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String text = format.format(price);
        return withSymbol && currencySymbol != null ? text + " " + currencySymbol : text;
    }

    /** What a list shows in place of a price that could not be loaded. */
    public static String placeholderPrice() {
        return "-";
    }
}
