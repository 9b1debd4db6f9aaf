/*
 * Declares one call that emits the card as a byte array.
 */
package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The customer card.
 */
public interface CustomerCardService {
    /**
     * The byte array is the only result type; failures arrive through the observable.
     */
    Observable<byte[]> generateCard();
}
