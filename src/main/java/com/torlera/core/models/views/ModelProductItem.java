package com.torlera.core.models.views;

import java.util.Map;

/**
 * A product of a model, with the filter values (attribute name to value) that set it apart.
 */
public class ModelProductItem {
    private String productNumber;
    private String productName;
    private Map<String, String> attributes;

    public ModelProductItem(String productNumber, String productName, Map<String, String> attributes) {
        this.productNumber = productNumber;
        this.productName = productName;
        this.attributes = attributes;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getProductName() {
        return productName;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
