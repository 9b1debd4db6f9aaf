package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The products the user viewed last.
 */
public interface LastSeenService {
    Observable<List> getLastSeen();
}
