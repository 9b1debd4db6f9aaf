package com.torlera.core.services;

import com.torlera.core.models.services.GetApplicationWorldsResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The applications of one application world, as the list the response holds.
 */
public interface AppWorldService {
    Observable<List<GetApplicationWorldsResponse.ApplicationWorld>> getApplications(String appWorldId);
}
