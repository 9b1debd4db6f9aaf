package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Whether stored data is due for an update.
 */
public interface TimeService {
    Observable<Boolean> isUpdateNeeded(long now);
}
