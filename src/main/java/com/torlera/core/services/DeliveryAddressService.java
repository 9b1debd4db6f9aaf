/*
 * Declares loading, looking up and deleting delivery addresses, reading the pending ones and
 * storing the chosen one. The loading calls return observables, while the pending list and the
 * storing act directly.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DeleteDeliveryAddressResponse;
import com.torlera.core.models.services.GetDeliveryAddressesResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The delivery addresses of the customer.
 */
public interface DeliveryAddressService {
    Observable<GetDeliveryAddressesResponse> getDeliveryAddresses();
    Observable<GetDeliveryAddressesResponse.Address> getAddress(String addressId);
    Observable<DeleteDeliveryAddressResponse> deleteAddress(String addressId, String firstLine);
    List getPendingAddresses();
    void storeSelectedAddress(String addressId, GetDeliveryAddressesResponse.Address address);
}
