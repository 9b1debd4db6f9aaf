/*
 * Reuses GetOrderDetailResponse.Position for its positions, so approval and order details share
 * one position shape. orderDate is kept as text and totalNetPrice as a double.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * An order waiting for approval: its number, date, net total and positions.
 */
public class GetApprovalOrderDetailResponse extends IntershopServiceResponse {
    private String orderNumber;
    private String orderDate;
    private double totalNetPrice;
    private List<GetOrderDetailResponse.Position> positions;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public double getTotalNetPrice() {
        return totalNetPrice;
    }

    public List<GetOrderDetailResponse.Position> getPositions() {
        return positions;
    }
}
