/*
 * Pairs a checkout field id (cost center or order number) with its subtitle text; only the
 * subtitle can change after construction, and its setter returns this for chaining.
 */
package com.torlera.core.models.views;

public class FendeMexCheckoutItem {
    private FendeMexCheckoutItemId identifier;
    private String subtitle;

    public FendeMexCheckoutItem() {
    }

    public FendeMexCheckoutItem(FendeMexCheckoutItemId identifier, String subtitle) {
        this.identifier = identifier;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public FendeMexCheckoutItemId getIdentifier() {
        return identifier;
    }

    public FendeMexCheckoutItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
