/*
 * Records one chosen amount together with its packaging unit and that unit's EAN, built through
 * chained setters. Unset, both numbers are 0 and the EAN is null.
 */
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

    public AmountSelection setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public AmountSelection setPu(int pu) {
        this.pu = pu;
        return this;
    }

    public AmountSelection setEan(String ean) {
        this.ean = ean;
        return this;
    }
}
