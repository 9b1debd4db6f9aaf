package com.torlera.core.models.views;

public class AmountPickerDisplayItem {
    private String identifier1;
    private String identifier2;
    private String quantityUnit;

    public String getIdentifier1() {
        return identifier1;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public String getQuantityUnit() {
        return quantityUnit;
    }
}
