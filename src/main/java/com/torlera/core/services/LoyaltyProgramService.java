package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Registration for the loyalty program.
 */
public interface LoyaltyProgramService {
    Observable register();
}
