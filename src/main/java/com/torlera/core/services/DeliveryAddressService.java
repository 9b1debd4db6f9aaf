package com.torlera.core.services;

import com.torlera.core.models.services.GetDeliveryAddressesResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The delivery addresses of the customer.
 */
public interface DeliveryAddressService {
    Observable getDeliveryAddresses();
    Observable getAddress(String addressId);
    Observable deleteAddress(String addressId, String firstLine);
    List getPendingAddresses();
    void storeSelectedAddress(String addressId, GetDeliveryAddressesResponse.Address address);
}
