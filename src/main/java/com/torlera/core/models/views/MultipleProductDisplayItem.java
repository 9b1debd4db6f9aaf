/*
 * Holds one row of a list of several products: an EAN and a replacement EAN, the product text, an
 * enabled flag, an icon, a color, a description and position metadata. Setters return this so a
 * row is built in one chain, and any field not set stays null.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.presenters.PositionMetaData;

public class MultipleProductDisplayItem {
    private String ean;
    /**
     * A second EAN kept beside the main one; the two are stored independently and either may be
     * null.
     */
    private String replacementEan;
    private String product;
    /**
     * Defaults to false, so a row counts as disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private String icon;
    private PositionMetaData positionMetaData;
    private String description;
    private String color;

    public String getEan() {
        return ean;
    }

    public MultipleProductDisplayItem setEan(String ean) {
        this.ean = ean;
        return this;
    }

    public String getReplacementEan() {
        return replacementEan;
    }

    public MultipleProductDisplayItem setReplacementEan(String replacementEan) {
        this.replacementEan = replacementEan;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getProduct() {
        return product;
    }

    public MultipleProductDisplayItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MultipleProductDisplayItem setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public PositionMetaData getPositionMetaData() {
        return positionMetaData;
    }

    public MultipleProductDisplayItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public MultipleProductDisplayItem setColor(String color) {
        this.color = color;
        return this;
    }
}
