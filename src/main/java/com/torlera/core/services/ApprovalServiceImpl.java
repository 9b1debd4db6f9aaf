package com.torlera.core.services;

import com.torlera.core.models.services.DoApprovalDecisionResponse;
import com.torlera.core.models.services.GetApprovalOrderDetailResponse;
import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * Carts that wait for approval: a user without the right to order sends them, an approver decides.
 */
public class ApprovalServiceImpl implements ApprovalService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public ApprovalServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getApprovals() {
        return send(GetOrderHistoryResponse.class, "approvals", null)
                .map(response -> ((GetOrderHistoryResponse) response).getOrders());
    }

    @Override
    public Observable loadApprovalDetail(String requestId, String orderId) {
        return send(GetApprovalOrderDetailResponse.class, "approvals/detail", new RemoteClient.Body().put("id", orderId)
                .put("requestId", requestId));
    }

    /**
     * Approves (the order is placed) or rejects with a comment; with addToCart the positions go to the cart.
     */
    @Override
    public Observable decideApproval(String basketId, Boolean approved, Boolean addToCart, String comment) {
        return send(DoApprovalDecisionResponse.class, "approvals/decide", new RemoteClient.Body().put("id", basketId)
                .put("approved", approved).put("addToCart", addToCart).put("comment", comment));
    }
}
