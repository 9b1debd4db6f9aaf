package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's contract.
 */
public interface ContractService {
    Observable getContractDetails();
    Observable updateContractStatus(boolean active);
}
