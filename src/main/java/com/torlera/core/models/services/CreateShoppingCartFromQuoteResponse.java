package com.torlera.core.models.services;

public class CreateShoppingCartFromQuoteResponse extends IntershopServiceResponse {
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }
}
