/*
 * Holds the core data of one product: EAN, product number, category id and type, name,
 * designation, images, and a price with its currency.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetEssentialProductDataResponse extends IntershopServiceResponse {
    private String ean;
    private String product;
    private String categoryID;
    private String categoryType;
    private String name;
    private String designation;
    private List<String> images;
    /**
     * The price is text, not a number, so sums or comparisons need parsing first. It goes with the
     * currency field below.
     */
    private String price;
    private String currency;

    public String getEan() {
        return ean;
    }

    public String getProduct() {
        return product;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public List<String> getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
