package com.torlera.core.services;

/**
 * The app side of the cart.
 */
public interface CartManager {
    void clear();
}
