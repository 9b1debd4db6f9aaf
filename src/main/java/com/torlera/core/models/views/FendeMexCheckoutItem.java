package com.torlera.core.models.views;

public class FendeMexCheckoutItem {
    private FendeMexCheckoutItemId identifier;
    private String subtitle;

    public FendeMexCheckoutItemId getIdentifier() {
        return identifier;
    }

    public FendeMexCheckoutItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
