package com.torlera.core.services;

import com.torlera.core.models.services.FastEntryResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds products by their number: to the cart (fast entry; without a quantity one packaging unit) or to a
 * subscription.
 */
public class ProductService2Impl implements ProductService2 {

    private final RemoteClient remoteClient;

    public ProductService2Impl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable addByNumber(String articleNumber, String quantity) {
        return remoteClient.request(new Request(FastEntryResponse.class).setUrl("https://{domainWS}/ws/cart/fastEntry")
                .setRequestBody(new RemoteClient.Body().put("productNumber", articleNumber).put("quantity", quantity)));
    }

    @Override
    public Observable addToSubscription(String ean, int quantity, String subscriptionId) {
        return remoteClient.request(new Request(FastEntryResponse.class)
                .setUrl("https://{domainWS}/ws/subscriptions/updateItem")
                .setRequestBody(new RemoteClient.Body().put("id", subscriptionId).put("productNumber", ean)
                        .put("quantity", quantity)));
    }
}
