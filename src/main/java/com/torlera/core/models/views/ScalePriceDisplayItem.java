package com.torlera.core.models.views;

import java.io.Serializable;

/**
 * A line of the scale price sheet: from which amount on a price applies.
 */
public class ScalePriceDisplayItem implements Serializable {
    private final String quantity;
    private final String price;

    public ScalePriceDisplayItem(String quantity, String price) {
        this.quantity = quantity;
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
