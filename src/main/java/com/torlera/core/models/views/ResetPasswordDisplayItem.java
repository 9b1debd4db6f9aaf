/*
 * Carries six form texts. Each has a getter and a setter that returns this, so the whole item is
 * filled in one chained expression.
 */
package com.torlera.core.models.views;

/**
 * Texts of the reset password form.
 */
public class ResetPasswordDisplayItem {

    /**
     * The customer, partner and user name hints are read independently; one that was never set is
     * simply null.
     */
    private String customerHint;
    private String partnerHint;
    private String userNameHint;
    private String buttonText;
    private String description;
    private String orText;

    public String getButtonText() {
        return buttonText;
    }

    public String getCustomerHint() {
        return customerHint;
    }

    public String getDescription() {
        return description;
    }

    public String getOrText() {
        return orText;
    }

    public String getPartnerHint() {
        return partnerHint;
    }

    public String getUserNameHint() {
        return userNameHint;
    }

    /**
     * Setters store the reference as given, with no trimming or null check, so passing null clears
     * that text.
     */
    public ResetPasswordDisplayItem setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public ResetPasswordDisplayItem setCustomerHint(String customerHint) {
        this.customerHint = customerHint;
        return this;
    }

    public ResetPasswordDisplayItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public ResetPasswordDisplayItem setOrText(String orText) {
        this.orText = orText;
        return this;
    }

    public ResetPasswordDisplayItem setPartnerHint(String partnerHint) {
        this.partnerHint = partnerHint;
        return this;
    }

    public ResetPasswordDisplayItem setUserNameHint(String userNameHint) {
        this.userNameHint = userNameHint;
        return this;
    }
}
