/*
 * Declares the cart operations: loading, refreshing and clearing the cart, adding, updating and
 * deleting items, price calculation, submitting or saving items under an order reference, and
 * building a cart from a quote.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.CreateShoppingCartFromQuoteResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * getCachedCart and findBaseItem return directly, while all other calls return a Observable. Quantities
 * travel as strings, except in calculatePrice.
 */
public interface ShoppingCartService {
    Observable loadCart();
    Observable addItem(String productId, String quantity);
    /**
     * Two updateItem overloads exist: this one takes a cart item with order and additional-item
     * IDs, the other a base item alone.
     */
    Observable updateItem(GetShoppingCartResponse.Item item, String orderId, String weAdditionalItemId);
    Observable addBaseItem(GetShoppingCartResponse.BaseItem baseItem);
    GetShoppingCartResponse.BaseItem findBaseItem(String productId);
    /**
     * The only call here whose Observable declares its item type.
     */
    Observable<CreateShoppingCartFromQuoteResponse> updateQuantities(String productId, List quantities);
    GetShoppingCartResponse getCachedCart();
    /**
     * Returns nothing, unlike clearPendingCart and deleteAll, which return Observables.
     */
    void clearCart();
    Observable updateCart();
    Observable deleteCartItem(String itemId);
    Observable calculatePrice(Float articleQuantities, boolean includeShipping, boolean includeTax);
    Observable refreshCart();
    Observable saveCartItems(List items, String orderReferenceId);
    Observable submitCart(List itemsToSubmit, String orderReference);
    Observable clearPendingCart();
    GetShoppingCartResponse.BaseItem getItem(String identifier);
    Observable updateItem(GetShoppingCartResponse.BaseItem item);
    Observable deleteItem(String itemId);
    Observable deleteAll();
    Observable createCartFromQuote(String quoteId, List positions);
}
