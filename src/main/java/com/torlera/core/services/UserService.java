/*
 * Contract for the user's subscriptions and requisitions, plus the cart badge count. The boolean
 * useCache on two of the calls lets a caller accept a cached answer.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DeleteSubscriptionItemResponse;
import com.torlera.core.models.services.DeleteSubscriptionResponse;
import com.torlera.core.models.services.GetSubscriptionDetailResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.UpdateSubscriptionResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's subscriptions and requisitions.
 */
public interface UserService {
    Observable<GetSubscriptionsOverviewResponse> getSubscriptionsOverview(boolean useCache);
    Observable<GetSubscriptionDetailResponse> getSubscriptionDetail(String subscriptionId);
    Observable<DeleteSubscriptionResponse> deleteSubscription(String subscriptionId);
    /**
     * The quantity is given as a count of packaging units together with the pieces per unit,
     * rather than as a total.
     */
    Observable<UpdateSubscriptionResponse> updateSubscriptionItem(String subscriptionId, String itemId, int amount, int pu);
    Observable<DeleteSubscriptionItemResponse> deleteSubscriptionItem(String subscriptionId, String position);
    Observable getRequisitionPositions(String requisitionId);
    Observable loadUser(boolean useCache);
    Observable<Integer> getBadgeCount();
}
