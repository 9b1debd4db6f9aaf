package com.torlera.core.models.services;

public class RemoveFavoritesResponse extends IntershopServiceResponse {
    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }
}
