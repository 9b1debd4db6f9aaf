package com.torlera.core.models.services;

import java.util.List;

public class GetOrderDetailResponse extends IntershopServiceResponse {
    private List<GetOrderDetailResponse.Invoice> invoices;

    public List<GetOrderDetailResponse.Invoice> getInvoices() {
        return invoices;
    }

    public static class Invoice {
        private String invoiceUrl;
        private String invoiceNumber;
        private boolean locked;

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public boolean isLocked() {
            return locked;
        }

        public String getInvoiceUrl() {
            return invoiceUrl;
        }
    }
}
