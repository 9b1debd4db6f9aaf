package com.torlera.core.models.presenters;

import com.torlera.core.models.services.GetShoppingCartResponse;

/**
 * The cart held on the device before login and the user's cart on the server, to be merged.
 */
public class CartMerge {

    private final GetShoppingCartResponse localCart;
    private final GetShoppingCartResponse remoteCart;

    public CartMerge(GetShoppingCartResponse localCart, GetShoppingCartResponse remoteCart) {
        this.localCart = localCart;
        this.remoteCart = remoteCart;
    }

    public GetShoppingCartResponse getLocalCart() {
        return localCart;
    }

    public GetShoppingCartResponse getRemoteCart() {
        return remoteCart;
    }
}
