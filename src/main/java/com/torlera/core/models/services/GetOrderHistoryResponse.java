/*
 * Lists orders, each a flat record of header values and its positions; it reuses
 * GetOrderDetailResponse.Position, so the history and the detail view read positions through the
 * same type.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * The orders of the customer, newest first, each with its positions.
 */
public class GetOrderHistoryResponse extends IntershopServiceResponse {

    private List<Order> orders;

    /**
     * Hands out the stored list itself, so edits by a caller change this response.
     */
    public List<Order> getOrders() {
        return orders;
    }

    public static class Order {

        private String orderNumber;
        private String orderDate;
        private String status;
        private String deliveryType;
        private String paymentType;
        /**
         * Net total as a double, while dates, state, delivery and payment types stay as unparsed
         * strings.
         */
        private double totalNetPrice;
        private List<GetOrderDetailResponse.Position> positions;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getStatus() {
            return status;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public double getTotalNetPrice() {
            return totalNetPrice;
        }

        /** Its positions (article, count), as the order's detail has them. */
        public List<GetOrderDetailResponse.Position> getPositions() {
            return positions;
        }
    }
}
