/*
 * Read-only wrapper around a nested customer record that holds one int access value; nothing here
 * sets either field.
 */
package com.torlera.core.models.services;

public class QRReaderMQTTResponse {
    private QRReaderMQTTResponse.CustomerData customerData;

    public QRReaderMQTTResponse.CustomerData getCustomerData() {
        return customerData;
    }

    public static class CustomerData {
        private int access;

        public int getAccess() {
            return access;
        }
    }
}
