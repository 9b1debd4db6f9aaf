package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The form fields of a delivery address for the checkout.
 */
public interface AddressFieldsService {
    Observable getAddressFields(List fields);
}
