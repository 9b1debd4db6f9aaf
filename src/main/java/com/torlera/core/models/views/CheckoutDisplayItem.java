package com.torlera.core.models.views;

/**
 * One row of the checkout form: its identifier (a delivery type, a payment type or an input such as
 * "order_no"), its title, the value chosen or entered, the delivery cost, and whether it is the chosen
 * option and can be chosen at all.
 */
public class CheckoutDisplayItem {
    private String identifier;
    private String title;
    private String value;
    private double price;
    private boolean selected;
    private boolean enabled = true;

    public String getIdentifier() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CheckoutDisplayItem setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public CheckoutDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public CheckoutDisplayItem setValue(String value) {
        this.value = value;
        return this;
    }

    public CheckoutDisplayItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public CheckoutDisplayItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
