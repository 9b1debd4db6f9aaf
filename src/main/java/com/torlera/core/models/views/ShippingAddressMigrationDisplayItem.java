package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.FormField;

import java.util.List;

/**
 * A stored address offered for the migration: the lines shown for it and the form fields sent to
 * the shop when it is migrated.
 */
public class ShippingAddressMigrationDisplayItem {
    private List<String> lines;
    private List<FormField> fields;

    public List<String> getLines() {
        return lines;
    }

    public ShippingAddressMigrationDisplayItem setLines(List<String> lines) {
        this.lines = lines;
        return this;
    }

    public List<FormField> getFields() {
        return fields;
    }

    public ShippingAddressMigrationDisplayItem setFields(List<FormField> fields) {
        this.fields = fields;
        return this;
    }
}
