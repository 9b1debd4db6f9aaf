package com.torlera.core.models.views;

public class LoyaltyProgramRegistrationInformation {
    private String title;
    private String subtitle;
    private String customerNumberLabel;
    private String customerNumber;
    private String userLabel;
    private String user;
    private String mailLabel;
    private String mail;
    private String registrationAuthorizationText;
    private String gtcUrl;
    private String dataProtectionUrl;
    private String gtcAndDataProtectionText;

    public LoyaltyProgramRegistrationInformation() {}

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCustomerNumberLabel() {
        return customerNumberLabel;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getUser() {
        return user;
    }

    public String getMailLabel() {
        return mailLabel;
    }

    public String getMail() {
        return mail;
    }

    public String getRegistrationAuthorizationText() {
        return registrationAuthorizationText;
    }

    public String getGtcUrl() {
        return gtcUrl;
    }

    public String getDataProtectionUrl() {
        return dataProtectionUrl;
    }

    public String getGtcAndDataProtectionText() {
        return gtcAndDataProtectionText;
    }
}
