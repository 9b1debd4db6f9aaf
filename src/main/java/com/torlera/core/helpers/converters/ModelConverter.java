package com.torlera.core.helpers.converters;

/**
 * The build dates of a model, as product finder rows.
 */
public class ModelConverter extends ProductFinderConverter {

    public ModelConverter() {
        super("BUILDDATE");
    }
}
