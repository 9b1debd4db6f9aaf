package com.torlera.core.models.views.approvaldetail;

/**
 * A position of an order waiting for approval: the product (its number is the identifier), its
 * name and the count ordered.
 */
public class Product {
    private String identifier;
    private String name;
    private int count;

    public Product(String identifier, String name, int count) {
        this.identifier = identifier;
        this.name = name;
        this.count = count;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
