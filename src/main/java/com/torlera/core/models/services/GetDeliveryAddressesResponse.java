package com.torlera.core.models.services;

public class GetDeliveryAddressesResponse extends IntershopServiceResponse {
    private String addresses;

    public String getAddresses() {
        return addresses;
    }

    public static class Address {
        private String addressSource;

        public String getAddressSource() {
            return addressSource;
        }
    }
}
