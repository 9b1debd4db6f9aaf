package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * The customer's orders.
 */
public interface OrderHistoryService {
    Observable getOrders(String status);
    Observable getOrderDetail(String documentNumber, String documentSource, String customerNumber);
    Observable getOrderDetail(String orderId, String orderNumber, boolean useCache);
}
