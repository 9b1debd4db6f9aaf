package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Refreshes the stored branches.
 */
public interface BranchUseCase {
    Observable<Boolean> refreshBranches(long timestamp);
}
