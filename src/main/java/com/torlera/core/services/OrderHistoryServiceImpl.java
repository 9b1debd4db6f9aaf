package com.torlera.core.services;

import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The customer's orders and the detail of one, from the shop backend.
 */
public class OrderHistoryServiceImpl implements OrderHistoryService {

    static final String URL = "https://{domainWS}/ws/orders";

    private final RemoteClient remoteClient;

    public OrderHistoryServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * All orders, or those of one status (e.g. "OPEN") when status is not null.
     */
    @Override
    public Observable getOrders(String status) {
        return remoteClient.request(new Request(GetOrderHistoryResponse.class).setUrl(URL)
                .setRequestBody(new RemoteClient.Body().put("status", status)));
    }

    @Override
    public Observable getOrderDetail(String documentNumber, String documentSource, String customerNumber) {
        return remoteClient.request(new Request(GetOrderDetailResponse.class).setUrl(URL + "/detail")
                .setRequestBody(new RemoteClient.Body().put("id", documentNumber).put("source", documentSource)
                        .put("customerNumber", customerNumber)));
    }

    /**
     * With useCache, an answer from the last six hours is used again.
     */
    @Override
    public Observable getOrderDetail(String orderId, String orderNumber, boolean useCache) {
        return remoteClient.request(new Request(GetOrderDetailResponse.class).setUrl(URL + "/detail")
                .setCacheable(useCache)
                .setRequestBody(new RemoteClient.Body().put("id", orderNumber != null ? orderNumber : orderId)));
    }
}
