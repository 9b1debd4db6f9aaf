/*
 * Declares a one-shot location lookup and a stream of location updates.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.Location;

import io.reactivex.rxjava3.core.Observable;

/**
 * The device location.
 */
public interface LocationService {
    Observable<Location> getLocation();
    Observable<Location> observeLocation();
}
