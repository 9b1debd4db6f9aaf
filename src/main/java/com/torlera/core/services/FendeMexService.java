package com.torlera.core.services;

import com.torlera.core.models.presenters.BranchWithInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Scan & Go in a branch: store info, coupons, order transfer.
 */
public interface FendeMexService {
    void refreshGeofences();
    Observable checkCoupon(BranchWithInfo branch, String couponCode, List items);
    Observable getServices();
    Observable getStoreInfo(String storeNumber);
    void resetCheckout();
    Observable transferOrder(String orderNumber, String status);
}
