package com.torlera.core.models.usecases;

import com.torlera.core.models.views.AccessoryDisplayItem;
import com.torlera.core.models.views.PackagingSizeDisplayItem;

import java.util.List;

/**
 * Outcome of adding a product to the cart. Either the packaging sizes to choose from first (the
 * cart is left untouched), or whether the add succeeded with the product's accessories and, where
 * availability was loaded, whether the article is discontinued and how much is still available.
 */
public class AddToCartResult {

    private List<PackagingSizeDisplayItem> packagingSizeDisplayItems;
    private boolean addedSuccessfully;
    private boolean discontinuedArticle;
    private int availableQuantityInPackagingUnits;
    private List<AccessoryDisplayItem> accessoryDisplayItems;

    public AddToCartResult(List<PackagingSizeDisplayItem> packagingSizeDisplayItems) {
        this.packagingSizeDisplayItems = packagingSizeDisplayItems;
    }

    public AddToCartResult(Boolean addedSuccessfully, List<AccessoryDisplayItem> accessoryDisplayItems) {
        this.addedSuccessfully = addedSuccessfully;
        this.accessoryDisplayItems = accessoryDisplayItems;
    }

    public AddToCartResult(Boolean addedSuccessfully, boolean discontinuedArticle, int availableQuantityInPackagingUnits, List<AccessoryDisplayItem> accessoryDisplayItems) {
        this(addedSuccessfully, accessoryDisplayItems);
        this.discontinuedArticle = discontinuedArticle;
        this.availableQuantityInPackagingUnits = availableQuantityInPackagingUnits;
    }

    public List<AccessoryDisplayItem> getAccessoryDisplayItems() {
        return accessoryDisplayItems;
    }

    public int getAvailableQuantityInPackagingUnits() {
        return availableQuantityInPackagingUnits;
    }

    public List<PackagingSizeDisplayItem> getPackagingSizeDisplayItems() {
        return packagingSizeDisplayItems;
    }

    public boolean isAddedSuccessfully() {
        return addedSuccessfully;
    }

    public boolean isDiscontinuedArticle() {
        return discontinuedArticle;
    }
}
