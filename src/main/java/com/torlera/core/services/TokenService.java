package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Access tokens for Scan & Go in a store.
 */
public interface TokenService {
    Observable getToken(String storeId);
}
