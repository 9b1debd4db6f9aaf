/*
 * Declares adding and removing a coupon code on the cart; adding yields a cart-creation response,
 * removing a coupon-deletion one.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.DeleteShoppingCartCouponResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Coupons on the cart.
 */
public interface CouponService {
    Observable<CreateShoppingCartResponse> addCoupon(String couponCode);
    Observable<DeleteShoppingCartCouponResponse> removeCoupon(String couponCode);
}
