package com.torlera.core.models.views;

public class ModelProductItem {
    private String productNumber;
    private String productName;

    public String getProductNumber() {
        return productNumber;
    }

    public String getProductName() {
        return productName;
    }
}
