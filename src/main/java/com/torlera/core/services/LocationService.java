package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The device location.
 */
public interface LocationService {
    Observable getLocation();
    Observable observeLocation();
}
