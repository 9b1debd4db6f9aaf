package com.torlera.core.models.services.helpers;

import java.util.List;

/**
 * An address held by the shop: its form fields and its lines for display.
 */
public class RemoteAddress {

    private List<FormField> fields;
    private List<String> displayAddress;

    public List<String> getDisplayAddress() {
        return displayAddress;
    }

    public List<FormField> getFields() {
        return fields;
    }
}
