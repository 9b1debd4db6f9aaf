package com.torlera.core.models.views.approvaldetail;

public class Product {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
