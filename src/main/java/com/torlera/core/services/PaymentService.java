/*
 * Declares the payment calls: a payment URL for an order, built from payment type, delivery type,
 * amount, cart items, coupon and return URL; a payment URL for an existing receipt; and the detail
 * of a receipt.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetPaymentUrlResponse;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.services.GetReceiptPaymentUrlResponse;
import com.torlera.core.models.services.helpers.Coupon;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Payment pages for an order or a receipt.
 */
public interface PaymentService {
    Observable<GetPaymentUrlResponse> getPaymentUrl(String paymentType, String deliveryType, float amount, List cartItems, Coupon coupon,
                             String returnUrl);
    Observable<GetReceiptPaymentUrlResponse> getPaymentUrl(String receiptId, String receiptType, String paymentOption);
    Observable<GetReceiptDetailResponse> getReceipt(String receiptId);
}
