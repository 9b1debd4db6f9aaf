package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.Coupon;

public class CreateShoppingCartResponse extends IntershopServiceResponse {
    private CreateShoppingCartResponse.CouponInfo couponInfo;

    public CreateShoppingCartResponse.CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public static class CouponInfo {
        private Coupon coupon;

        public Coupon getCoupon() {
            return coupon;
        }
    }

    /**
     * An article the shop refused to put into the cart, by its article number.
     */
    public static class ErrorArticle {
        private String article;

        public String getArticle() {
            return article;
        }
    }
}
