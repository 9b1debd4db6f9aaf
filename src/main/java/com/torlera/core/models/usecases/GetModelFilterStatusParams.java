/*
 * Fluent parameters for checking model filter status. It holds the product number, the category,
 * the one filter just changed (its name, its value and whether it is now selected) and a map of
 * the current filter choices. Each setter returns this, so a caller can chain them, e.g. new
 * GetModelFilterStatusParams().setProductNumber(p).setLatestFilterSelected(true).
 */
package com.torlera.core.models.usecases;

import java.util.Map;

/**
 * The product or model whose filters are checked, the filter just changed and the current filter
 * map.
 */
public class GetModelFilterStatusParams {

    private String productNumber;
    private String categoryId;
    private String latestSelectedFilterName;
    private String latestSelectedFilterValue;
    /**
     * False by default, so an unset flag reads as not selected.
     */
    private boolean latestFilterSelected;
    /**
     * The map pairs string keys with string values and stays null until setToggleFilterMap is
     * called.
     */
    private Map<String, String> toggleFilterMap;

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isLatestFilterSelected() {
        return latestFilterSelected;
    }

    public String getLatestSelectedFilterName() {
        return latestSelectedFilterName;
    }

    public String getLatestSelectedFilterValue() {
        return latestSelectedFilterValue;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public Map<String, String> getToggleFilterMap() {
        return toggleFilterMap;
    }

    public GetModelFilterStatusParams setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GetModelFilterStatusParams setLatestFilterSelected(boolean latestFilterSelected) {
        this.latestFilterSelected = latestFilterSelected;
        return this;
    }

    public GetModelFilterStatusParams setLatestSelectedFilterName(String latestSelectedFilterName) {
        this.latestSelectedFilterName = latestSelectedFilterName;
        return this;
    }

    public GetModelFilterStatusParams setLatestSelectedFilterValue(String latestSelectedFilterValue) {
        this.latestSelectedFilterValue = latestSelectedFilterValue;
        return this;
    }

    public GetModelFilterStatusParams setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    /**
     * The map is stored by reference, so edits made to it after this call show through the getter.
     */
    public GetModelFilterStatusParams setToggleFilterMap(Map<String, String> toggleFilterMap) {
        this.toggleFilterMap = toggleFilterMap;
        return this;
    }
}
