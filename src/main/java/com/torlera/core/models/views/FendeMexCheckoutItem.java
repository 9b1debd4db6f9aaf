package com.torlera.core.models.views;

public class FendeMexCheckoutItem {
    private String identifier;
    private String subtitle;

    public String getIdentifier() {
        return identifier;
    }

    public FendeMexCheckoutItem setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
