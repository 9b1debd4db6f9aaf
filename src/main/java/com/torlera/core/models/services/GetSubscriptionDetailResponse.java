package com.torlera.core.models.services;

import java.util.List;

public class GetSubscriptionDetailResponse extends IntershopServiceResponse {
    private List<String> cart;

    public List<String> getCart() {
        return cart;
    }
}
