package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The applications of one application world.
 */
public interface AppWorldService {
    Observable getApplications(String appWorldId);
}
