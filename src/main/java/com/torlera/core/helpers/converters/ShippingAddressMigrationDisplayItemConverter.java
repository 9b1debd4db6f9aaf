package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.ShippingAddress;
import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.views.ShippingAddressMigrationDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored address as a row of the migration: one line per address field the company config names
 * (its shippingAddressFields, in that order) that the address has a value for; the address's
 * fields go along unchanged.
 */
public class ShippingAddressMigrationDisplayItemConverter {

    public ShippingAddressMigrationDisplayItem convert(ShippingAddress address, List<String> addressFields) {
        List<String> lines = new ArrayList<>();
        for (String name : addressFields) {
            for (FormField field : address.getFields()) {
                if (name.equals(field.getName()) && field.getValue() != null && !field.getValue().isEmpty()) {
                    lines.add(field.getValue());
                }
            }
        }
        return new ShippingAddressMigrationDisplayItem().setLines(lines).setFields(address.getFields());
    }
}
