package com.torlera.core.presenters;

import com.torlera.core.services.ShoppingCartService;

/**
 * Clears the shopping cart when destroyed and does nothing else.
 */
public class BackgroundPresenter implements SimpleView {

    private final ShoppingCartService shoppingCartService;

    public BackgroundPresenter(ShoppingCartService shoppingCartService) {
        this.shoppingCartService = shoppingCartService;
    }

    @Override
    public void destroy() {
        shoppingCartService.clearCart();
    }

}
