package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's subscriptions and requisitions.
 */
public interface UserService {
    Observable getSubscriptionsOverview(boolean useCache);
    Observable getSubscriptionDetail(String subscriptionId);
    Observable deleteSubscription(String subscriptionId);
    Observable updateSubscriptionItem(String subscriptionId, String itemId, int amount, int pu);
    Observable deleteSubscriptionItem(String subscriptionId, String position);
    Observable getRequisitionPositions(String requisitionId);
    Observable loadUser(boolean useCache);
    Observable getBadgeCount();
}
