package com.torlera.core.models.presenters;

import java.util.Map;

public class ProductVariationsNavigationParams {
    private String categoryId;
    private String catalogId;
    private Map filterMap;
    private boolean hideFilters;

    public ProductVariationsNavigationParams() {}

    public String getCategoryId() {
        return categoryId;
    }

    public ProductVariationsNavigationParams setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public ProductVariationsNavigationParams setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public Map getFilterMap() {
        return filterMap;
    }

    public ProductVariationsNavigationParams setFilterMap(Map filterMap) {
        this.filterMap = filterMap;
        return this;
    }

    public boolean isHideFilters() {
        return hideFilters;
    }
}
