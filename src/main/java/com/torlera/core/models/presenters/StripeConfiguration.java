/*
 * Mutable holder filled by chained setters that each return this, and read through plain getters.
 * Nothing here derives or validates a value, so each value is handed on exactly as it was set. All
 * strings start null and googlePayTestEnvironment starts false, so the test environment is off
 * unless the flag is set.
 */
package com.torlera.core.models.presenters;

/**
 * What the Stripe payment sheet needs for one order: keys, the order's basket and client secret,
 * merchant and company, currency and country, and whether Google Pay runs in its test environment.
 */
public class StripeConfiguration {

    /**
     * The publishable key is Stripe's client-side key, while clientSecret belongs to a single
     * payment. Keep the two apart.
     */
    private String publishableKey;
    private String basketUuid;
    private String accountId;
    private String merchantId;
    private String companyName;
    /**
     * The client secret and basketUuid belong to one order, so a configuration built for one order
     * does not carry over to another.
     */
    private String clientSecret;
    /**
     * Currency and country codes are stored as given, with no check of their format or case.
     */
    private String currencyCode;
    private String countryCode;
    /**
     * A primitive flag, false until setGooglePayTestEnvironment(true) is called.
     */
    private boolean googlePayTestEnvironment;

    public String getAccountId() {
        return accountId;
    }

    public String getBasketUuid() {
        return basketUuid;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isGooglePayTestEnvironment() {
        return googlePayTestEnvironment;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    public StripeConfiguration setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public StripeConfiguration setBasketUuid(String basketUuid) {
        this.basketUuid = basketUuid;
        return this;
    }

    public StripeConfiguration setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public StripeConfiguration setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public StripeConfiguration setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public StripeConfiguration setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    /**
     * Switches Google Pay between its test environment (true) and the default (false).
     */
    public StripeConfiguration setGooglePayTestEnvironment(boolean googlePayTestEnvironment) {
        this.googlePayTestEnvironment = googlePayTestEnvironment;
        return this;
    }

    public StripeConfiguration setMerchantId(String merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public StripeConfiguration setPublishableKey(String publishableKey) {
        this.publishableKey = publishableKey;
        return this;
    }
}
