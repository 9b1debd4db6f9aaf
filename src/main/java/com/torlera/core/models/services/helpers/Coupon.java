/*
 * A read-only coupon code with a double amount; it implements Serializable, so instances can be
 * written with Java object serialization.
 */
package com.torlera.core.models.services.helpers;

public class Coupon implements java.io.Serializable {
    private String couponCode;
    private double amount;

    public String getCouponCode() {
        return couponCode;
    }

    public double getAmount() {
        return amount;
    }
}
