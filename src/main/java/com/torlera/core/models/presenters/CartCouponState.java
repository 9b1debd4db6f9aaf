package com.torlera.core.models.presenters;

public class CartCouponState {

    public enum CouponDisplayMode {
        DEFAULT, WARNING, SUCCESS
    }
}
