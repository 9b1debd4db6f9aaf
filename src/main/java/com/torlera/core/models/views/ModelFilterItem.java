/*
 * Describes one filter of a model's product list: its internal name and display name, set by the
 * constructor, plus the category, the possible values and the value picked, which the setters fill
 * in chained calls. The selected value stays null until a choice is stored.
 */
package com.torlera.core.models.views;

import java.util.List;

public class ModelFilterItem {
    private String selectedValue;
    private String filterName;
    private String displayName;
    /** The category (model) whose products the filter sorts. */
    private String categoryId;
    /** The values the category's products have for the filter. */
    private List<String> values;

    public ModelFilterItem() {
    }

    public ModelFilterItem(String filterName, String displayName) {
        this.filterName = filterName;
        this.displayName = displayName;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    /**
     * Returns this for chaining; the value is not checked against the values list.
     */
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

    public String getCategoryId() {
        return categoryId;
    }

    public ModelFilterItem setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public List<String> getValues() {
        return values;
    }

    public ModelFilterItem setValues(List<String> values) {
        this.values = values;
        return this;
    }
}
