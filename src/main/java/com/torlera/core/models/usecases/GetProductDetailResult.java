/*
 * Builder-style result for a product detail screen. Most setters store one value and return this.
 * setVariations is the only path that sets matchingProducts, filteredVariationsCount and
 * showVariations, so those three always agree. References start null and flags false until set.
 */
package com.torlera.core.models.usecases;

import java.util.List;

public class GetProductDetailResult {
    private boolean oneProductForCategory;
    private String productNumber;
    private String name;
    /**
     * Typed as List<Object>, so the rows can be of mixed types and are read back as Object.
     */
    private List<Object> displayItems;
    /**
     * Stays null until setAvailabilityState is called.
     */
    private GetProductDetailResult.AvailabilityState availabilityState;
    private boolean showVariations;
    /**
     * This count and showVariations have no setters of their own and are only set through
     * setVariations.
     */
    private int filteredVariationsCount;
    private boolean showSelectFilter;
    private String categoryId;
    private List<String> matchingProducts;
    private String imageUrl;

    public GetProductDetailResult setOneProductForCategory(boolean oneProductForCategory) {
        this.oneProductForCategory = oneProductForCategory;
        return this;
    }

    public GetProductDetailResult setProductNumber(String productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    public GetProductDetailResult setName(String name) {
        this.name = name;
        return this;
    }

    public GetProductDetailResult setDisplayItems(List<Object> displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    public GetProductDetailResult setAvailabilityState(AvailabilityState availabilityState) {
        this.availabilityState = availabilityState;
        return this;
    }

    /**
     * The variations the filters leave; more than one shows the variations button.
     */
    public GetProductDetailResult setVariations(List<String> matchingProducts) {
        // For example, a list of 3 gives a count of 3 and showVariations true, 1 gives 1 and
        // false, and 0 gives 0 and false. A null list throws NullPointerException at size(), after
        // matchingProducts has already been set to null.
        this.matchingProducts = matchingProducts;
        this.filteredVariationsCount = matchingProducts.size();
        // Strictly greater than 1, since a single variation is the product itself.
        this.showVariations = matchingProducts.size() > 1;
        return this;
    }

    public GetProductDetailResult setShowSelectFilter(boolean showSelectFilter) {
        this.showSelectFilter = showSelectFilter;
        return this;
    }

    public GetProductDetailResult setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GetProductDetailResult setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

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

    /**
     * Three availability states; availabilityState stays null until its setter is called.
     */
    public enum AvailabilityState {
        ORDERABLE, PENDING, NOT_ORDERABLE
    }
}
