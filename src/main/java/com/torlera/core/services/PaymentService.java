package com.torlera.core.services;

import com.torlera.core.models.services.helpers.Coupon;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Payment pages for an order or a receipt.
 */
public interface PaymentService {
    Observable getPaymentUrl(String paymentType, String deliveryType, float amount, List cartItems, Coupon coupon,
                             String returnUrl);
    Observable getPaymentUrl(String receiptId, String receiptType, String paymentOption);
    Observable getReceipt(String receiptId);
}
