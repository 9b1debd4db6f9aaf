/*
 * Implements the payment calls as requests through RemoteClient, each built by send from the
 * shared base URL, a path, the response class and a body. The two getPaymentUrl overloads reach
 * different paths and response classes, chosen at compile time by their argument lists.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetPaymentUrlResponse;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.services.GetReceiptPaymentUrlResponse;
import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Payment pages for an order or a receipt, from the shop backend.
 */
public class PaymentServiceImpl implements PaymentService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public PaymentServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getPaymentUrl(String paymentType, String deliveryType, float amount, List cartItems, Coupon coupon,
                                    String returnUrl) {
        // amount goes in as the float value and coupon as the Coupon object itself, each under a
        // key named like its parameter.
        return send(GetPaymentUrlResponse.class, "payment/url", new RemoteClient.Body().put("paymentType", paymentType)
                .put("deliveryType", deliveryType).put("amount", amount).put("coupon", coupon).put("returnUrl", returnUrl));
    }

    @Override
    public Observable getPaymentUrl(String receiptId, String receiptType, String paymentOption) {
        // paymentOption is sent under "paymentType", the same key the order overload uses, and
        // receiptType is sent under "type".
        return send(GetReceiptPaymentUrlResponse.class, "payment/receiptUrl", new RemoteClient.Body().put("id", receiptId)
                .put("type", receiptType).put("paymentType", paymentOption));
    }

    @Override
    public Observable getReceipt(String receiptId) {
        return send(GetReceiptDetailResponse.class, "receipts/detail", new RemoteClient.Body().put("id", receiptId));
    }
}
