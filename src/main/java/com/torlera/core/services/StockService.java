package com.torlera.core.services;

import com.torlera.core.models.services.BranchStockResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Stock of the cart's products in branches.
 */
public interface StockService {
    Observable<BranchStockResponse> getBranchStock(List branchIds, List products);
}
