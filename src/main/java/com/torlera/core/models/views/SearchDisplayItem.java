package com.torlera.core.models.views;

/**
 * An article offered while typing in the cart's fast entry: the number it is added by (value) and its name.
 */
public class SearchDisplayItem {
    private String value;
    private String title;

    public SearchDisplayItem() {
    }

    public SearchDisplayItem(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }
}
