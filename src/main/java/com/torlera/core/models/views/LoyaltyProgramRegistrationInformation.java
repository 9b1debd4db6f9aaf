/*
 * Carries twelve strings for the registration form as plain data with no logic: a title and
 * subtitle, three label and value pairs, an authorization text, and a combined terms text with its
 * two link targets. Every setter returns this, so the form data is built in a single chain, and
 * any field left unset stays null.
 */
package com.torlera.core.models.views;

/**
 * Texts and data of the loyalty program registration form: customer number, user, mail and the GTC
 * and data protection links.
 */
public class LoyaltyProgramRegistrationInformation {

    private String title;
    private String subtitle;
    /**
     * Each label field sits beside the value it captions: customerNumberLabel with customerNumber,
     * userLabel with user, mailLabel with mail.
     */
    private String customerNumberLabel;
    private String customerNumber;
    private String userLabel;
    private String user;
    private String mailLabel;
    private String mail;
    private String registrationAuthorizationText;
    /**
     * Kept apart from the two URLs that follow, so the text and each link target are set
     * independently.
     */
    private String gtcAndDataProtectionText;
    /**
     * Stored as a plain string; nothing here checks that it is a well-formed address.
     */
    private String gtcUrl;
    private String dataProtectionUrl;

    /**
     * Getters return the stored strings directly, or null if the matching setter never ran.
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getCustomerNumberLabel() {
        return customerNumberLabel;
    }

    public String getDataProtectionUrl() {
        return dataProtectionUrl;
    }

    public String getGtcAndDataProtectionText() {
        return gtcAndDataProtectionText;
    }

    public String getGtcUrl() {
        return gtcUrl;
    }

    public String getMail() {
        return mail;
    }

    public String getMailLabel() {
        return mailLabel;
    }

    public String getRegistrationAuthorizationText() {
        return registrationAuthorizationText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUser() {
        return user;
    }

    public String getUserLabel() {
        return userLabel;
    }

    /**
     * Setters return this instance, not a copy, so each call in a chain fills the same object.
     */
    public LoyaltyProgramRegistrationInformation setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setCustomerNumberLabel(String customerNumberLabel) {
        this.customerNumberLabel = customerNumberLabel;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setDataProtectionUrl(String dataProtectionUrl) {
        this.dataProtectionUrl = dataProtectionUrl;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setGtcAndDataProtectionText(String gtcAndDataProtectionText) {
        this.gtcAndDataProtectionText = gtcAndDataProtectionText;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setGtcUrl(String gtcUrl) {
        this.gtcUrl = gtcUrl;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setMail(String mail) {
        this.mail = mail;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setMailLabel(String mailLabel) {
        this.mailLabel = mailLabel;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setRegistrationAuthorizationText(String registrationAuthorizationText) {
        this.registrationAuthorizationText = registrationAuthorizationText;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setTitle(String title) {
        this.title = title;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setUser(String user) {
        this.user = user;
        return this;
    }

    public LoyaltyProgramRegistrationInformation setUserLabel(String userLabel) {
        this.userLabel = userLabel;
        return this;
    }
}
