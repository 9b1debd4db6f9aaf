/*
 * Carries one payment URL string next to the inherited status fields.
 */
package com.torlera.core.models.services;

public class GetPaymentUrlResponse extends IntershopServiceResponse {
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
