package com.torlera.core.models.views;

public class ModelFilterItem {
    private String selectedValue;
    private String filterName;
    private String displayName;

    public ModelFilterItem() {
    }

    public ModelFilterItem(String filterName, String displayName) {
        this.filterName = filterName;
        this.displayName = displayName;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public ModelFilterItem setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        return this;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
