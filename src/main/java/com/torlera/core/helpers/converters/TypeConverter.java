package com.torlera.core.helpers.converters;

/**
 * The types of a model built in the chosen years, as product finder rows.
 */
public class TypeConverter extends ProductFinderConverter {

    public TypeConverter() {
        super("TYPE");
    }
}
