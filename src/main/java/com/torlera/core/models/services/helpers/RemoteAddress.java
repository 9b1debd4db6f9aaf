package com.torlera.core.models.services.helpers;

import java.util.List;

public class RemoteAddress {
    private List fields;
    private CharSequence displayAddress;

    public List getFields() {
        return fields;
    }

    public CharSequence getDisplayAddress() {
        return displayAddress;
    }
}
