/*
 * Models one order: a Detail with header data, positions and tracking links, plus an invoice list
 * kept beside Detail rather than inside it. Position is shared with the order history response, so
 * changing it changes both.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetOrderDetailResponse extends IntershopServiceResponse {
    /**
     * Invoices sit at the top level, so a caller must read them through getInvoices, not through
     * getDetail.
     */
    private List<GetOrderDetailResponse.Invoice> invoices;
    private GetOrderDetailResponse.Detail detail;

    public GetOrderDetailResponse.Detail getDetail() {
        return detail;
    }

    /** The order itself: number, date, state, net total, its positions and its parcels' tracking pages. */
    public static class Detail {
        private String orderNumber;
        private String orderDate;
        private String status;
        private double totalNetPrice;
        private List<GetOrderDetailResponse.Position> positions;
        /**
         * Plain strings; nothing here parses or checks them.
         */
        private List<String> trackingUrls;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getStatus() {
            return status;
        }

        public double getTotalNetPrice() {
            return totalNetPrice;
        }

        public List<GetOrderDetailResponse.Position> getPositions() {
            return positions;
        }

        public List<String> getTrackingUrls() {
            return trackingUrls;
        }
    }

    /**
     * An ordered article with product number, name and count; the count is an int and reads 0 when
     * not set.
     */
    public static class Position {
        private String productNumber;
        private String name;
        private int count;

        public String getProductNumber() {
            return productNumber;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    public List<GetOrderDetailResponse.Invoice> getInvoices() {
        return invoices;
    }

    public static class Invoice {
        private String invoiceUrl;
        private String invoiceNumber;
        /**
         * Reads false when not set, since a boolean field defaults to false.
         */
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
