/*
 * Holds the state of an amount picker: the packaging units offered, the EAN of the selected one,
 * the chosen amount with its lower and upper bounds, and a quantity unit. It is serializable and
 * filled through setters that return this. Keeping selectedAmount between minAmount and maxAmount,
 * and selectedEan among the listed units, is left to the code that fills it.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.services.helpers.QuantityUnit;

import java.io.Serializable;
import java.util.List;

public class AmountPickerDisplayItem implements Serializable {
    /**
     * Neither identifier1 nor identifier2 is assigned anywhere in this class, so on an instance
     * built here both read null.
     */
    private String identifier1;
    private String identifier2;
    private QuantityUnit quantityUnit;

    public String getIdentifier1() {
        return identifier1;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public QuantityUnit getQuantityUnit() {
        return quantityUnit;
    }

    private List<PackagingUnit> packagingUnits;
    /**
     * The selected packaging unit is recorded by its EAN rather than by holding the unit object,
     * so readers find the matching unit in packagingUnits.
     */
    private String selectedEan;
    /**
     * All three amounts default to 0, so a picker whose bounds were never set has a range of 0 to
     * 0.
     */
    private int selectedAmount;
    private int minAmount;
    private int maxAmount;

    public List<PackagingUnit> getPackagingUnits() {
        return packagingUnits;
    }

    public String getSelectedEan() {
        return selectedEan;
    }

    public int getSelectedAmount() {
        return selectedAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public AmountPickerDisplayItem setQuantityUnit(QuantityUnit quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
    }

    public AmountPickerDisplayItem setPackagingUnits(List<PackagingUnit> packagingUnits) {
        this.packagingUnits = packagingUnits;
        return this;
    }

    public AmountPickerDisplayItem setSelectedEan(String selectedEan) {
        this.selectedEan = selectedEan;
        return this;
    }

    public AmountPickerDisplayItem setSelectedAmount(int selectedAmount) {
        this.selectedAmount = selectedAmount;
        return this;
    }

    public AmountPickerDisplayItem setMinAmount(int minAmount) {
        this.minAmount = minAmount;
        return this;
    }

    public AmountPickerDisplayItem setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
        return this;
    }
}
