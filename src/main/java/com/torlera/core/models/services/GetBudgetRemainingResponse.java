package com.torlera.core.models.services;

public class GetBudgetRemainingResponse extends IntershopServiceResponse {
    private String statusCode;
    private double budgetRemaining;

    public String getStatusCode() {
        return statusCode;
    }

    public double getBudgetRemaining() {
        return budgetRemaining;
    }
}
