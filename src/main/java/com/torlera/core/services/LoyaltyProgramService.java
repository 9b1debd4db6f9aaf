/*
 * Declares the two loyalty program calls, registering the user and reading their score, each
 * delivered as an RxJava Observable of its response type.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DoLoyaltyProgramRegistrationResponse;
import com.torlera.core.models.services.GetLoyaltyProgramScoreResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Registration for the loyalty program.
 */
public interface LoyaltyProgramService {
    Observable<DoLoyaltyProgramRegistrationResponse> register();

    Observable<GetLoyaltyProgramScoreResponse> getScore();
}
