package com.torlera.core.services;

import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.DeleteShoppingCartCouponResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * Coupon codes on the cart; the backend checks them and takes their discount off the totals.
 */
public class CouponServiceImpl implements CouponService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public CouponServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable addCoupon(String couponCode) {
        return send(CreateShoppingCartResponse.class, "cart/coupon/add", new RemoteClient.Body().put("couponCode", couponCode));
    }

    @Override
    public Observable removeCoupon(String couponCode) {
        return send(DeleteShoppingCartCouponResponse.class, "cart/coupon/remove", new RemoteClient.Body().put("couponCode", couponCode));
    }
}
