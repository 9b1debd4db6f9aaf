package com.torlera.core.models.database;

import com.torlera.core.models.services.helpers.FormField;

import java.util.List;

/**
 * A delivery address an earlier app version kept on the device: its form fields by name (name,
 * street, zip, city, countryISO, as the shop's address form names them).
 */
public class ShippingAddress {
    private List<FormField> fields;

    public List<FormField> getFields() {
        return fields;
    }
}
