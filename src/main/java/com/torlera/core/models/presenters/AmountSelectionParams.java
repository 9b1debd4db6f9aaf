package com.torlera.core.models.presenters;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class AmountSelectionParams {
    private String selectedEan;
    private int selectedAmount;
    private QuantityUnit quantityUnit;

    public AmountSelectionParams() {}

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
}
