package com.torlera.core.models.views;

public class ReceiptPayment {

    public static class PaymentOption {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
