/*
 * Fluent parameters for loading the cart. Each setter returns this, so a call can be chained, e.g.
 * new GetCartParams().setLoadFromCache(true).setCouponState(s).
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.presenters.CartCouponState;
import com.torlera.core.models.views.CartDisplayItem;

import java.util.List;

/**
 * How to load the cart: from the cache or the server, with the coupon state and the error and
 * validation rows to show with it.
 */
public class GetCartParams {

    /**
     * False by default, so an instance whose setter was never called asks for a server load rather
     * than the cache.
     */
    private boolean loadFromCache;
    private CartCouponState couponState;
    /**
     * Error and validation rows are kept as two separate lists, and either stays null if its
     * setter is never called.
     */
    private List<CartDisplayItem> errorItems;
    private List<CartDisplayItem> validationItems;

    public CartCouponState getCouponState() {
        return couponState;
    }

    public List<CartDisplayItem> getErrorItems() {
        return errorItems;
    }

    public boolean isLoadFromCache() {
        return loadFromCache;
    }

    public List<CartDisplayItem> getValidationItems() {
        return validationItems;
    }

    /**
     * Every setter stores the reference as given and returns this.
     */
    public GetCartParams setCouponState(CartCouponState couponState) {
        this.couponState = couponState;
        return this;
    }

    public GetCartParams setErrorItems(List<CartDisplayItem> errorItems) {
        this.errorItems = errorItems;
        return this;
    }

    public GetCartParams setLoadFromCache(boolean loadFromCache) {
        this.loadFromCache = loadFromCache;
        return this;
    }

    public GetCartParams setValidationItems(List<CartDisplayItem> validationItems) {
        this.validationItems = validationItems;
        return this;
    }
}
