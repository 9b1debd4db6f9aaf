package com.torlera.core.services;

import com.torlera.core.models.services.GetApplicationWorldsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The application worlds of the catalogue.
 */
public interface ApplicationWorldService {
    Observable<GetApplicationWorldsResponse> loadWorlds();
}
