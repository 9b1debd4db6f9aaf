/*
 * Holds the customer id, partner id, user name and mobile number of one login, all set by the
 * constructor; there are no setters, so a changed value needs a new instance.
 */
package com.torlera.core.models.views;

public class LoginManagerDisplayItem {
    private String customerId;
    private String partnerId;
    private String userName;
    private String mobileNumber;

    public LoginManagerDisplayItem(String customerId, String partnerId, String userName, String mobileNumber) {
        this.customerId = customerId;
        this.partnerId = partnerId;
        this.userName = userName;
        this.mobileNumber = mobileNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
