package com.torlera.core.models.views;

public class SearchDisplayItem {
    private String value;

    public String getValue() {
        return value;
    }
}
