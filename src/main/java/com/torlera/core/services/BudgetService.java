package com.torlera.core.services;

import com.torlera.core.models.services.GetBudgetRemainingResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The budget left to the user.
 */
public interface BudgetService {
    Observable<GetBudgetRemainingResponse> getBudgetRemaining();
}
