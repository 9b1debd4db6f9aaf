package com.torlera.core.services;

import com.torlera.core.models.database.ShippingAddress;

import java.util.List;

/**
 * Shipping addresses kept on the device for migration.
 */
public interface ShippingAddressService {
    List<ShippingAddress> getAll();
    void clear();
}
