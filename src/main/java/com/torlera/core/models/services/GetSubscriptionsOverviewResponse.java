package com.torlera.core.models.services;

import java.util.List;

public class GetSubscriptionsOverviewResponse extends IntershopServiceResponse {
    private List<GetSubscriptionsOverviewResponse.Subscription> subscriptions;

    public List<GetSubscriptionsOverviewResponse.Subscription> getSubscriptions() {
        return subscriptions;
    }

    public static class Subscription {
    }
}
