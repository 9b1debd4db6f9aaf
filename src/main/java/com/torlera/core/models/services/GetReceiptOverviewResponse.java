package com.torlera.core.models.services;

import java.util.List;

/**
 * The customer's receipts (invoices, credit notes, ...), each with the address of its PDF.
 */
public class GetReceiptOverviewResponse extends IntershopServiceResponse {

    private List<Receipt> receipts;

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public static class Receipt {
        private String receiptNumber;
        private String type;
        private String invoiceUrl;

        public String getReceiptNumber() {
            return receiptNumber;
        }

        public String getType() {
            return type;
        }

        public String getInvoiceUrl() {
            return invoiceUrl;
        }
    }
}
