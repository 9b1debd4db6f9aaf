package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The budget left to the user.
 */
public interface BudgetService {
    Observable getBudgetRemaining();
}
