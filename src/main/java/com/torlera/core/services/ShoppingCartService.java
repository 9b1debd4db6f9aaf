package com.torlera.core.services;

import com.torlera.core.models.services.GetShoppingCartResponse;

import dd.c_2;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * getCachedCart and findBaseItem return directly, while all other calls return a c_2. Quantities
 * travel as strings, except in calculatePrice.
 */
public interface ShoppingCartService {
    c_2 loadCart();
    c_2 addItem(String productId, String quantity);
    c_2 updateItem(GetShoppingCartResponse.Item item, String orderId, String weAdditionalItemId);
    c_2 addBaseItem(GetShoppingCartResponse.BaseItem baseItem);
    GetShoppingCartResponse.BaseItem findBaseItem(String productId);
    c_2 updateQuantities(String productId, List quantities);
    GetShoppingCartResponse getCachedCart();
    void clearCart();
    c_2 updateCart();
    c_2 deleteCartItem(String itemId);
    c_2 calculatePrice(Float articleQuantities, boolean includeShipping, boolean includeTax);
    c_2 refreshCart();
    c_2 saveCartItems(List items, String orderReferenceId);
    c_2 submitCart(List itemsToSubmit, String orderReference);
    c_2 clearPendingCart();
    GetShoppingCartResponse.BaseItem getItem(String identifier);
    Observable updateItem(GetShoppingCartResponse.BaseItem item);
    Observable deleteItem(String itemId);
    Observable deleteAll();
    Observable createCartFromQuote(String quoteId, List positions);
}
