/*
 * Holds one double for the remaining budget; unset it reads 0.0, the same as an empty budget.
 */
package com.torlera.core.models.services;

public class GetBudgetRemainingResponse extends IntershopServiceResponse {
    private double budgetRemaining;

    public double getBudgetRemaining() {
        return budgetRemaining;
    }
}
