/*
 * Declares the order list call, filtered by status, and two detail lookups: one by document
 * number, source and customer, and one by order id or number with optional caching.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.services.GetOrderHistoryResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * The customer's orders.
 */
public interface OrderHistoryService {
    Observable<GetOrderHistoryResponse> getOrders(String status);
    Observable<GetOrderDetailResponse> getOrderDetail(String documentNumber, String documentSource, String customerNumber);
    Observable<GetOrderDetailResponse> getOrderDetail(String orderId, String orderNumber, boolean useCache);
}
