package com.torlera.core.services;

import com.torlera.core.models.services.helpers.RemoteAddress;

/**
 * The delivery address chosen for the checkout.
 */
public interface AddressService {
    RemoteAddress getDeliveryAddress();
    String getDeliveryAddressId();
}
