package com.torlera.core.services;

import com.torlera.core.models.services.FastEntryResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds products by number to the cart or to a subscription.
 */
public interface ProductService2 {
    Observable<FastEntryResponse> addByNumber(String articleNumber, String quantity);
    Observable<FastEntryResponse> addToSubscription(String ean, int quantity, String subscriptionId);
}
