package com.torlera.core.models.usecases;

import java.util.List;

public class GetProductDetailResult {
    private boolean oneProductForCategory;
    private String productNumber;
    private String name;
    private List<Object> displayItems;
    private GetProductDetailResult.AvailabilityState availabilityState;
    private boolean showVariations;
    private int filteredVariationsCount;
    private boolean showSelectFilter;
    private String categoryId;
    private List<String> matchingProducts;
    private String imageUrl;

    public boolean isOneProductForCategory() {
        return oneProductForCategory;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getName() {
        return name;
    }

    public List<Object> getDisplayItems() {
        return displayItems;
    }

    public GetProductDetailResult.AvailabilityState getAvailabilityState() {
        return availabilityState;
    }

    public boolean isShowVariations() {
        return showVariations;
    }

    public int getFilteredVariationsCount() {
        return filteredVariationsCount;
    }

    public boolean isShowSelectFilter() {
        return showSelectFilter;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<String> getMatchingProducts() {
        return matchingProducts;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public enum AvailabilityState {
        ORDERABLE, PENDING
    }
}
