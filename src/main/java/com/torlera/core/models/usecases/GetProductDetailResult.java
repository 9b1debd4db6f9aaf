package com.torlera.core.models.usecases;

public class GetProductDetailResult {
    private boolean oneProductForCategory;
    private String productNumber;
    private String name;
    private String displayItems;
    private GetProductDetailResult.AvailabilityState availabilityState;
    private boolean showVariations;
    private String filteredVariationsCount;
    private boolean showSelectFilter;
    private String categoryId;
    private String matchingProducts;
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

    public String getDisplayItems() {
        return displayItems;
    }

    public GetProductDetailResult.AvailabilityState getAvailabilityState() {
        return availabilityState;
    }

    public boolean isShowVariations() {
        return showVariations;
    }

    public String getFilteredVariationsCount() {
        return filteredVariationsCount;
    }

    public boolean isShowSelectFilter() {
        return showSelectFilter;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getMatchingProducts() {
        return matchingProducts;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public enum AvailabilityState {
        ORDERABLE, PENDING
    }
}
