package com.torlera.core.models.views;

import java.util.List;

/**
 * A receipt to pay: its number, the amount due (as text), its due date, and the ways the company
 * takes payment.
 */
public class ReceiptPayment {
    private String receiptNumber;
    private String amountText;
    private String dueDate;
    private List<PaymentOption> paymentOptions;

    public ReceiptPayment(String receiptNumber, String amountText, String dueDate, List<PaymentOption> paymentOptions) {
        this.receiptNumber = receiptNumber;
        this.amountText = amountText;
        this.dueDate = dueDate;
        this.paymentOptions = paymentOptions;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getDueDate() {
        return dueDate;
    }

    public List<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    /** A payment type of the company (its value, e.g. CREDIT_CARD) with its title. */
    public static class PaymentOption {
        private String value;
        private String title;

        public PaymentOption(String value, String title) {
            this.value = value;
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }
    }
}
