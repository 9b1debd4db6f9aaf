/*
 * Lists receipts as serializable records, each with number, type, dates, a double amount, its
 * currency, paid flag and invoice link.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * The customer's receipts (invoices, credit notes) of the type asked for.
 */
public class GetReceiptOverviewResponse extends IntershopServiceResponse {
    private List<Receipt> receipts;

    public List<Receipt> getReceipts() {
        return receipts;
    }

    /**
     * Implements Serializable itself, so a receipt can be serialized on its own, apart from the
     * response.
     */
    public static class Receipt implements java.io.Serializable {
        private String receiptNumber;
        private String type;
        private String receiptDate;
        private String dueDate;
        /**
         * The amount has no currency of its own; read it together with getCurrency.
         */
        private double amount;
        private String currency;
        /**
         * False when not set.
         */
        private boolean paid;
        private String invoiceUrl;

        public String getReceiptNumber() {
            return receiptNumber;
        }

        public String getType() {
            return type;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public String getDueDate() {
            return dueDate;
        }

        public double getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean isPaid() {
            return paid;
        }

        public String getInvoiceUrl() {
            return invoiceUrl;
        }
    }
}
