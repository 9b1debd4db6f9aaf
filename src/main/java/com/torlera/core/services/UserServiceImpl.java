/*
 * Maps each user call onto a POST to the shop backend through the shared send helper, each with an
 * id-based body. The overview request is the exception: it carries no body and can be served from
 * cache. loadUser reuses that overview, and the badge count is derived from the cart response
 * instead of a dedicated endpoint.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DeleteSubscriptionItemResponse;
import com.torlera.core.models.services.DeleteSubscriptionResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.GetSubscriptionDetailResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.UpdateSubscriptionResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's subscriptions (products delivered at intervals) and requisitions, from the shop backend.
 */
public class UserServiceImpl implements UserService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public UserServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * Prefixes the base URL to the path and attaches the body. The answer is parsed into
     * responseClass.
     */
    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getSubscriptionsOverview(boolean useCache) {
        // There is no request body here, and caching is allowed only when the caller passes true.
        return remoteClient.request(new Request(GetSubscriptionsOverviewResponse.class).setUrl(URL + "subscriptions")
                .setCacheable(useCache));
    }

    @Override
    public Observable getSubscriptionDetail(String subscriptionId) {
        return send(GetSubscriptionDetailResponse.class, "subscriptions/detail",
                new RemoteClient.Body().put("id", subscriptionId));
    }

    @Override
    public Observable deleteSubscription(String subscriptionId) {
        return send(DeleteSubscriptionResponse.class, "subscriptions/delete",
                new RemoteClient.Body().put("id", subscriptionId));
    }

    /**
     * Sets the quantity (amount packaging units of pu pieces) of a subscription item, adding it when new.
     */
    @Override
    public Observable updateSubscriptionItem(String subscriptionId, String itemId, int amount, int pu) {
        // The backend receives the total piece count, for example 3 units of 10 pieces sent as
        // quantity 30.
        return send(UpdateSubscriptionResponse.class, "subscriptions/updateItem", new RemoteClient.Body()
                .put("id", subscriptionId).put("productNumber", itemId).put("quantity", amount * pu));
    }

    @Override
    public Observable deleteSubscriptionItem(String subscriptionId, String position) {
        // The position argument is sent under the key productNumber.
        return send(DeleteSubscriptionItemResponse.class, "subscriptions/deleteItem", new RemoteClient.Body()
                .put("id", subscriptionId).put("productNumber", position));
    }

    /**
     * The positions of a requisition: a subscription's items as a cart.
     */
    @Override
    public Observable getRequisitionPositions(String requisitionId) {
        return send(GetShoppingCartResponse.class, "subscriptions/positions", new RemoteClient.Body().put("id", requisitionId));
    }

    /**
     * The user's subscriptions, to choose one to add a product to.
     */
    @Override
    public Observable loadUser(boolean useCache) {
        // Yields the same response as getSubscriptionsOverview with the same cache choice.
        return getSubscriptionsOverview(useCache);
    }

    /**
     * The number of items in the user's cart.
     */
    @Override
    public Observable getBadgeCount() {
        // Counts cart lines rather than pieces, so two lines of 5 pieces each give a badge count
        // of 2.
        return remoteClient.request(new Request(GetShoppingCartResponse.class).setUrl(URL + "cart"))
                .map(cart -> ((GetShoppingCartResponse) cart).getCart().getItems().size());
    }
}
