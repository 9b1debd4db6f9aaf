package common;

import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.views.AmountPickerDisplayItem;

/**
 * Texts and pickers of an amount counted in packaging units: an amount of 3 with a packaging unit
 * of 10 is 30 pieces.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /**
     * The amount as the number of items it stands for ("3" or, with a packaging unit above 1, "3 x 10 = 30").
     */
    public static String format(int amount, int packagingUnit, QuantityUnit unit) {
        if (packagingUnit <= 1) {
            return String.valueOf(amount);
        }
        return amount + " x " + packagingUnit + " = " + (amount * packagingUnit);
    }

    /**
     * A picker offering 1 up to the available amount.
     */
    public static AmountPickerDisplayItem createPicker(int availableAmount) {
        return new AmountPickerDisplayItem("1", String.valueOf(availableAmount), null);
    }
}
