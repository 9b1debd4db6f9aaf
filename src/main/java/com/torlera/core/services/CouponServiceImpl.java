package com.torlera.core.services;

import com.torlera.core.models.services.CreateShoppingCartResponse;
import com.torlera.core.models.services.DeleteShoppingCartCouponResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import ac.CouponGeneralException;
import ac.NotValidException;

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

    /**
     * A coupon the backend refuses (ERROR_COUPON) fails with NotValidException, its message the backend's reason;
     * one the cart does not qualify for (ERROR_COUPONS_VALIDATION, e.g. below its minimum) with CouponGeneralException.
     */
    @Override
    public Observable addCoupon(String couponCode) {
        return send(CreateShoppingCartResponse.class, "cart/coupon/add", new RemoteClient.Body().put("couponCode", couponCode))
                .onErrorResumeNext(error -> Observable.error(error instanceof RemoteClient.ServiceException
                        && "ERROR_COUPON".equals(((RemoteClient.ServiceException) error).getStatusCode())
                        ? new NotValidException(((Throwable) error).getMessage()) : error instanceof RemoteClient.ServiceException
                        && "ERROR_COUPONS_VALIDATION".equals(((RemoteClient.ServiceException) error).getStatusCode())
                        ? new CouponGeneralException() : (Throwable) error));
    }

    @Override
    public Observable removeCoupon(String couponCode) {
        return send(DeleteShoppingCartCouponResponse.class, "cart/coupon/remove", new RemoteClient.Body().put("couponCode", couponCode));
    }
}
