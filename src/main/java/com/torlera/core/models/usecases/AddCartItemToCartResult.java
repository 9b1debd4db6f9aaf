package com.torlera.core.models.usecases;

public class AddCartItemToCartResult {
    private int availableQuantityInPackingUnits;
    private String item;

    public int getAvailableQuantityInPackingUnits() {
        return availableQuantityInPackingUnits;
    }

    public String getItem() {
        return item;
    }
}
