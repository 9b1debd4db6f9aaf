/*
 * Carries what a product variations screen is opened with: category and catalog ids, a filter map,
 * whether filters are hidden, and a media code. Setters return this, so a caller can build the
 * parameters in one chain. hideFilters defaults to false.
 */
package com.torlera.core.models.presenters;

import java.util.Map;

public class ProductVariationsNavigationParams {
    private String categoryId;
    private String catalogId;
    /**
     * Stores the caller's map reference, not a copy, so later changes to that map show through
     * getFilterMap.
     */
    private Map<String, String> filterMap;
    private boolean hideFilters;
    private String mediaCode;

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

    public Map<String, String> getFilterMap() {
        return filterMap;
    }

    public ProductVariationsNavigationParams setFilterMap(Map<String, String> filterMap) {
        this.filterMap = filterMap;
        return this;
    }

    public boolean isHideFilters() {
        return hideFilters;
    }

    public ProductVariationsNavigationParams setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
        return this;
    }

    public ProductVariationsNavigationParams setHideFilters(boolean hideFilters) {
        this.hideFilters = hideFilters;
        return this;
    }
}
