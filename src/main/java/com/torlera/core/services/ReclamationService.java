package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Reclamations of the customer.
 */
public interface ReclamationService {
    Observable<Integer> getCount();
}
