/*
 * Carries the payment URL for a receipt, plus the inherited status fields.
 */
package com.torlera.core.models.services;

public class GetReceiptPaymentUrlResponse extends IntershopServiceResponse {
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
