package com.torlera.core.models.services;

public class GetProductLinksResponse extends IntershopServiceResponse {
    private String links;

    public String getLinks() {
        return links;
    }
}
