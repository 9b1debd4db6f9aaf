package com.torlera.core.models.views;

public class AmountSelection {
    private int amount;
    private int pu;
    private String ean;

    public int getAmount() {
        return amount;
    }

    public int getPu() {
        return pu;
    }

    public String getEan() {
        return ean;
    }
}
