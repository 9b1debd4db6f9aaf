/*
 * Declares one call that takes list names and emits a payment methods response.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetPaymentMethodsResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Lists for the checkout form.
 */
public interface ListService {
    Observable<GetPaymentMethodsResponse> getLists(List listNames);
}
