package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The application worlds of the catalogue.
 */
public interface ApplicationWorldService {
    Observable loadWorlds();
}
