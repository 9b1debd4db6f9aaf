package com.torlera.core.models.views;

/**
 * One step of an article's scale prices: from this quantity on, this price per packaging unit.
 */
public class ScalePriceInfo {
    private int quantity;
    private double price;

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }
}
