package com.torlera.core.models.views;

/**
 * One order in the order history list: its number (the key of its detail), date, state and total.
 */
public class OrderHistoryOverviewDisplayItem {
    private final String orderNumber;
    private final String date;
    private final String status;
    private final String totalText;

    public OrderHistoryOverviewDisplayItem(String orderNumber, String date, String status, String totalText) {
        this.orderNumber = orderNumber;
        this.date = date;
        this.status = status;
        this.totalText = totalText;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalText() {
        return totalText;
    }
}
