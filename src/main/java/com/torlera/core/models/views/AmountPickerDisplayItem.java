package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class AmountPickerDisplayItem {
    private String identifier1;
    private String identifier2;
    private QuantityUnit quantityUnit;

    public AmountPickerDisplayItem() {
    }

    public AmountPickerDisplayItem(String identifier1, String identifier2, QuantityUnit quantityUnit) {
        this.identifier1 = identifier1;
        this.identifier2 = identifier2;
        this.quantityUnit = quantityUnit;
    }

    public String getIdentifier1() {
        return identifier1;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public QuantityUnit getQuantityUnit() {
        return quantityUnit;
    }
}
