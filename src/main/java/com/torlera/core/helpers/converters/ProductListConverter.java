package com.torlera.core.helpers.converters;

/**
 * The product finder's first level, all manufacturers, as rows.
 */
public class ProductListConverter extends ProductFinderConverter {

    public ProductListConverter() {
        super("MANUFACTURER");
    }
}
