package com.torlera.core.services;

import com.torlera.core.models.services.GetDeliveryOptionsResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The form fields of a delivery address for the checkout.
 */
public interface AddressFieldsService {
    Observable<GetDeliveryOptionsResponse> getAddressFields(List fields);
}
