/*
 * Holds the texts of one favorite product row: its product number, name, two identifiers, image
 * address and designation. Each setter stores its value and returns the same object, so a row is
 * built in one chained expression; nothing is checked, so any field not set stays null.
 */
package com.torlera.core.models.views;

public class FavoriteDisplayItem {
    private String productNumber;
    private String name;
    private String identifier;
    private String identifier2;
    private String imageUrl;
    private String designation;

    /**
     * Returns this instance rather than a copy, so every call in a chain fills the same row.
     */
    public FavoriteDisplayItem setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public String getName() {
        return name;
    }

    public FavoriteDisplayItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdentifier() {
        return identifier;
    }

    public FavoriteDisplayItem setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public FavoriteDisplayItem setIdentifier2(String identifier2) {
        this.identifier2 = identifier2;
        return this;
    }

    public FavoriteDisplayItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public FavoriteDisplayItem setDesignation(String designation) {
        this.designation = designation;
        return this;
    }
}
