package com.torlera.core.services;

import com.torlera.core.models.services.GetShoppingCartResponse;

/**
 * The items of the last order placed.
 */
public interface CartStore {
    void saveOrderedItems(GetShoppingCartResponse.Item... items);
}
