/*
 * Holds a user's login details, filled through chained setters that each return the same instance
 * so several fields can be set in one expression. The mobile number, user name, customer id and
 * partner id can be read back. These match the login forms that LoginType lists: customer and
 * partner number, mobile number, or user name.
 */
package com.torlera.core.models.database;

public class Login {
    private String mobileNumber;
    private String userName;
    private String salutation;
    private String customerId;
    private String partnerId;
    private String firstName;
    private String lastName;
    private String customerName;

    /**
     * Each setter stores the value as given, null included, and returns this so the next call can
     * chain onto it.
     */
    public Login setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    public Login setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Login setSalutation(String salutation) {
        this.salutation = salutation;
        return this;
    }

    public Login setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Login setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public Login setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public Login setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Login setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPartnerId() {
        return partnerId;
    }
}
