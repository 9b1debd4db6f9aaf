package com.torlera.core.helpers.converters;

/**
 * The types of a model, as product finder rows.
 */
public class ModelConverter extends ProductFinderConverter {

    public ModelConverter() {
        super("TYPE");
    }
}
