package com.torlera.core.services;

import com.torlera.core.models.services.GetApplicationWorldsResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The applications of one application world.
 */
public interface AppWorldService {
    Observable<GetApplicationWorldsResponse> getApplications(String appWorldId);
}
