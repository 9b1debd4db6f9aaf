package com.torlera.core.models.services;

import java.util.List;

public class GetSubscriptionsOverviewResponse extends IntershopServiceResponse {
    private List<GetSubscriptionsOverviewResponse.Subscription> subscriptions;
    private String favorites;

    public List<GetSubscriptionsOverviewResponse.Subscription> getSubscriptions() {
        return subscriptions;
    }

    public String getFavorites() {
        return favorites;
    }

    public static class Subscription {
    }
}
