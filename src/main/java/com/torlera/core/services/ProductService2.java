package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds products by number to the cart or to a subscription.
 */
public interface ProductService2 {
    Observable addByNumber(String articleNumber, String quantity);
    Observable addToSubscription(String ean, int quantity, String subscriptionId);
}
