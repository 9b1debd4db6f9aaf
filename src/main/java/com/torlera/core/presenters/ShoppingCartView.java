/*
 * Adds loading toggles, a cart display that takes a new and an old response, and an empty-cart
 * state to the lifecycle calls.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.services.GetShoppingCartResponse;

public interface ShoppingCartView extends BasePresenter {
    void showLoading();

    void hideLoading();

    void showCartContent(
        GetShoppingCartResponse response,
        GetShoppingCartResponse oldCart
    );

    void showEmptyCart();
}
