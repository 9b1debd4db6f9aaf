/*
 * Pairs the cart item from an add with the count of packing units still available, both read
 * through getters.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetShoppingCartResponse;

public class AddCartItemToCartResult {
    private int availableQuantityInPackingUnits;
    private GetShoppingCartResponse.Item item;

    /**
     * Leaves item null and the available count 0.
     */
    public AddCartItemToCartResult() {
    }

    /**
     * Stores the item reference as given, without copying it.
     */
    public AddCartItemToCartResult(int availableQuantityInPackingUnits, GetShoppingCartResponse.Item item) {
        this.availableQuantityInPackingUnits = availableQuantityInPackingUnits;
        this.item = item;
    }

    public int getAvailableQuantityInPackingUnits() {
        return availableQuantityInPackingUnits;
    }

    public GetShoppingCartResponse.Item getItem() {
        return item;
    }
}
