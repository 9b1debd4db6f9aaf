package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetShoppingCartResponse;

public class AddCartItemToCartResult {
    private int availableQuantityInPackingUnits;
    private GetShoppingCartResponse.Item item;

    public int getAvailableQuantityInPackingUnits() {
        return availableQuantityInPackingUnits;
    }

    public GetShoppingCartResponse.Item getItem() {
        return item;
    }
}
