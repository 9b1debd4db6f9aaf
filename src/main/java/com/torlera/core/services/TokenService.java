package com.torlera.core.services;

import com.torlera.core.models.services.GetTokenResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Access tokens for Scan & Go in a store.
 */
public interface TokenService {
    Observable<GetTokenResponse> getToken(String storeId);
}
