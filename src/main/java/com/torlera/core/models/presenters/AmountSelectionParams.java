/*
 * Carries the inputs of an amount selection: the chosen EAN, the amount, its quantity unit and the
 * packaging units to choose from. Setters chain by returning this. selectedAmount is an int and
 * reads 0 until it is set; the other fields read null.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.services.helpers.QuantityUnit;

import java.util.List;

public class AmountSelectionParams {
    private String selectedEan;
    private int selectedAmount;
    private QuantityUnit quantityUnit;
    private List<PackagingUnit> packagingUnits;

    public AmountSelectionParams setSelectedEan(String selectedEan) {
        this.selectedEan = selectedEan;
        return this;
    }

    public AmountSelectionParams setSelectedAmount(int selectedAmount) {
        this.selectedAmount = selectedAmount;
        return this;
    }

    public AmountSelectionParams setQuantityUnit(QuantityUnit quantityUnit) {
        this.quantityUnit = quantityUnit;
        return this;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPackagingUnits.
     */
    public AmountSelectionParams setPackagingUnits(List<PackagingUnit> packagingUnits) {
        this.packagingUnits = packagingUnits;
        return this;
    }

    public String getSelectedEan() {
        return selectedEan;
    }

    public int getSelectedAmount() {
        return selectedAmount;
    }

    public QuantityUnit getQuantityUnit() {
        return quantityUnit;
    }

    public List<PackagingUnit> getPackagingUnits() {
        return packagingUnits;
    }
}
