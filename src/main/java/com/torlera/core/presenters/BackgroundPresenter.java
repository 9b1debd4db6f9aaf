package com.torlera.core.presenters;

import com.torlera.core.services.ShoppingCartService;

/**
 * Clears the cached shopping cart when its screen is paused or destroyed and does nothing else.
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

    /** The full-screen host went to the background: the cached cart is dropped, as on destroy. */
    @Override
    public void pause() {
        destroy();
    }

    // A full-screen host loads nothing and shows no progress of its own.
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showError() {
    }

}
