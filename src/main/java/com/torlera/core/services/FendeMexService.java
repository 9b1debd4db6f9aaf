/*
 * Declares the Scan & Go operations. Two calls act at once with no result: refreshing geofences
 * and resetting the checkout. The others return observables of the coupon check, services, store
 * info and order transfer, and transferOrder's observable is untyped.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.BranchWithInfo;
import com.torlera.core.models.services.fendemex.FendeMexCheckCouponResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetServicesResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Scan & Go in a branch: store info, coupons, order transfer.
 */
public interface FendeMexService {
    void refreshGeofences();
    Observable<FendeMexCheckCouponResponse> checkCoupon(BranchWithInfo branch, String couponCode, List items);
    Observable<FendeMexGetServicesResponse> getServices();
    Observable<FendeMexGetStoreInfoResponse> getStoreInfo(String storeNumber);
    void resetCheckout();
    Observable transferOrder(String storeId, String status);
}
