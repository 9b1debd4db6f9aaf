package com.torlera.core.models.database;

public class FendeMexCartItem {
    private int amount;

    public FendeMexCartItem setAmount(int amount) {
        this.amount = amount;
        return this;
    }
}
