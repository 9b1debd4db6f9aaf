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
    private final ShoppingCartService cartService;

    public ProductService2Impl(RemoteClient remoteClient, ShoppingCartService cartService) {
        this.remoteClient = remoteClient;
        this.cartService = cartService;
    }

    /**
     * The cart is loaded again after the product went in, so the cached cart the cart screen lists holds it.
     */
    @Override
    public Observable addByNumber(String articleNumber, String quantity) {
        return remoteClient.request(new Request(FastEntryResponse.class).setUrl("https://{domainWS}/ws/cart/fastEntry")
                .setRequestBody(new RemoteClient.Body().put("productNumber", articleNumber).put("quantity", quantity)))
                .flatMap(added -> cartService.loadCart().map(cart -> added));
    }

    @Override
    public Observable addToSubscription(String ean, int quantity, String subscriptionId) {
        return remoteClient.request(new Request(FastEntryResponse.class)
                .setUrl("https://{domainWS}/ws/subscriptions/updateItem")
                .setRequestBody(new RemoteClient.Body().put("id", subscriptionId).put("productNumber", ean)
                        .put("quantity", quantity)));
    }
}
