package common;

import com.torlera.core.models.presenters.AmountSelectionParams;
import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.helpers.QuantityUnit;
import com.torlera.core.models.views.AmountPickerDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Amount texts ("3 x 100 PCS") and the amount pickers the screens open: the packaging units to
 * choose from, the preselected unit and amount, the smallest and largest amount.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /**
     * The label of a packaging unit. The long form always names the size ("1 PCS"); the short
     * form leaves out a size of 1 ("PCS").
     */
    public static String formatAmountType(int pu, QuantityUnit quantityUnit, boolean longForm) {
        String unit = quantityUnit != null ? quantityUnit.toString() : "";
        if (!longForm && pu == 1) {
            return unit;
        }
        return (pu + " " + unit).trim();
    }

    /**
     * An amount of packaging units: "3 x 100 PCS", or "3 PCS" for a size of 1.
     */
    public static String formatAmount(int amount, int pu, QuantityUnit quantityUnit) {
        if (pu > 1) {
            return amount + " x " + formatAmountType(pu, quantityUnit, true);
        }
        return (amount + " " + formatAmountType(pu, quantityUnit, false)).trim();
    }

    /**
     * The number of pieces ordered: amount packaging units of size pu.
     */
    public static int computeAmount(int amount, int pu) {
        return amount * pu;
    }

    /**
     * A picker for an amount from 1 to maxAmount, without packaging units.
     */
    public static AmountPickerDisplayItem createAmountPicker(int maxAmount) {
        return new AmountPickerDisplayItem().setMinAmount(1).setMaxAmount(maxAmount).setSelectedAmount(1);
    }

    /**
     * A picker over the given packaging sizes of one unit, the size ean preselected.
     */
    public static AmountPickerDisplayItem createAmountPicker(List<Integer> packagingSizes, QuantityUnit quantityUnit,
                                                             String ean, int amount) {
        List<PackagingUnit> units = new ArrayList<>();
        for (Integer size : packagingSizes) {
            units.add(new PackagingUnit().setPu(size).setEan(ean).setQuantityUnit(quantityUnit));
        }
        return toAmountPicker(units, quantityUnit, ean, amount);
    }

    /**
     * A picker with the amount preselected and no packaging units.
     */
    public static AmountPickerDisplayItem toPickerItem(int amount) {
        return new AmountPickerDisplayItem().setMinAmount(1).setSelectedAmount(amount);
    }

    public static AmountPickerDisplayItem toPickerItem(AmountSelectionParams params) {
        return toAmountPicker(params.getPackagingUnits(), params.getQuantityUnit(), params.getSelectedEan(),
                params.getSelectedAmount());
    }

    public static AmountPickerDisplayItem toAmountPicker(List packagingUnits, QuantityUnit quantityUnit, String ean,
                                                         int amount) {
        return toAmountPicker(packagingUnits, quantityUnit, ean, amount, 1);
    }

    /**
     * A picker over the packaging units (PackagingUnit), ean and amount preselected, amounts from
     * minAmount.
     */
    public static AmountPickerDisplayItem toAmountPicker(List packagingUnits, QuantityUnit quantityUnit, String ean,
                                                         int amount, int minAmount) {
        List<PackagingUnit> units = new ArrayList<>();
        if (packagingUnits != null) {
            for (Object unit : packagingUnits) {
                units.add((PackagingUnit) unit);
            }
        }
        return new AmountPickerDisplayItem()
                .setPackagingUnits(units)
                .setQuantityUnit(quantityUnit)
                .setSelectedEan(ean)
                .setSelectedAmount(amount)
                .setMinAmount(minAmount);
    }
}
