package com.torlera.core.helpers.converters;

/**
 * The models of a manufacturer, as product finder rows.
 */
public class ManufacturerConverter extends ProductFinderConverter {

    public ManufacturerConverter() {
        super("MODEL");
    }
}
