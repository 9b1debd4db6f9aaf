package com.torlera.core.models.views;

/**
 * One step of an article's scale prices: the price that applies from an amount on.
 */
public class ScalePriceInfo {
    private int fromQuantity;
    private String price;

    public int getFromQuantity() {
        return fromQuantity;
    }

    public String getPrice() {
        return price;
    }
}
