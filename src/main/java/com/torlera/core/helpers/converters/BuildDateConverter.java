package com.torlera.core.helpers.converters;

/**
 * The products that fit the vehicle chosen, as product finder rows.
 */
public class BuildDateConverter extends ProductFinderConverter {

    public BuildDateConverter() {
        super("PRODUCT");
    }
}
