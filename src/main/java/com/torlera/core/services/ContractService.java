/*
 * Declares reading the user's contract details and setting its status active or inactive, both as
 * Observables.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetContractDetailsResponse;
import com.torlera.core.models.services.UpdateContractStatusResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's contract.
 */
public interface ContractService {
    Observable<GetContractDetailsResponse> getContractDetails();
    Observable<UpdateContractStatusResponse> updateContractStatus(boolean active);
}
