package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The products the user viewed last.
 */
public interface LastSeenService {
    Observable getLastSeen();
}
