package com.torlera.core.services;

import java.util.List;

/**
 * Shipping addresses kept on the device for migration.
 */
public interface ShippingAddressService {
    List getAll();
    void clear();
}
