/*
 * Wraps a list of essential product records together with the inherited status code and message.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetMultipleProductDataResponse extends IntershopServiceResponse {
    private List<GetEssentialProductDataResponse> products;

    public List<GetEssentialProductDataResponse> getProducts() {
        return products;
    }
}
