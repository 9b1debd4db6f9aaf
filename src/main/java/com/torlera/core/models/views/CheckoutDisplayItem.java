package com.torlera.core.models.views;

public class CheckoutDisplayItem {
    private String identifier;
    private String price;

    public String getIdentifier() {
        return identifier;
    }

    public String getPrice() {
        return price;
    }
}
