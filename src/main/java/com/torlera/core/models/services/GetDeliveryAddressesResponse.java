/*
 * Holds delivery addresses. Each one extends RemoteAddress, which supplies the address fields, and
 * adds an addressId and an addressSource string.
 */
package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.RemoteAddress;

import java.util.List;

public class GetDeliveryAddressesResponse extends IntershopServiceResponse {
    private List<GetDeliveryAddressesResponse.Address> addresses;

    public List<GetDeliveryAddressesResponse.Address> getAddresses() {
        return addresses;
    }

    public static class Address extends RemoteAddress {
        /**
         * addressId is separate from the RemoteAddress data and is held only here.
         */
        private String addressId;
        private String addressSource;

        public String getAddressId() {
            return addressId;
        }

        public String getAddressSource() {
            return addressSource;
        }
    }
}
