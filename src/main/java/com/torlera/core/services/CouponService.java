package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Coupons on the cart.
 */
public interface CouponService {
    Observable addCoupon(String couponCode);
    Observable removeCoupon(String couponCode);
}
