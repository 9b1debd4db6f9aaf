package com.torlera.core.models.services;

import java.util.List;

/**
 * One subscription: its state and its positions (the articles delivered each time, with their counts).
 */
public class GetSubscriptionDetailResponse extends IntershopServiceResponse {
    private String status;
    private List<GetShoppingCartResponse.Item> cart;

    public String getStatus() {
        return status;
    }

    public List<GetShoppingCartResponse.Item> getCart() {
        return cart;
    }
}
