package com.torlera.core.models.presenters;

/**
 * How the cart's coupon field is shown: normally, after a coupon was applied, or with a warning.
 */
public class CartCouponState {

    public enum CouponDisplayMode {
        DEFAULT,
        WARNING,
        SUCCESS
    }

    private CouponDisplayMode displayMode = CouponDisplayMode.DEFAULT;
    private String couponCode = "";

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public CouponDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(CouponDisplayMode displayMode) {
        this.displayMode = displayMode;
    }
}
