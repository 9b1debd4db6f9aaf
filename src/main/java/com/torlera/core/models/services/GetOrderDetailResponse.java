package com.torlera.core.models.services;

import java.util.List;

public class GetOrderDetailResponse extends IntershopServiceResponse {
    private List<GetOrderDetailResponse.Invoice> invoices;

    public List<GetOrderDetailResponse.Invoice> getInvoices() {
        return invoices;
    }

    public static class Invoice {
        private String invoiceUrl;

        public String getInvoiceUrl() {
            return invoiceUrl;
        }
    }
}
