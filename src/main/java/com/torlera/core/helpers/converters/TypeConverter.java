package com.torlera.core.helpers.converters;

/**
 * The build dates of a model's chosen type, as product finder rows.
 */
public class TypeConverter extends ProductFinderConverter {

    public TypeConverter() {
        super("BUILDDATE");
    }
}
