package com.torlera.core.models.presenters;

public class StripeConfiguration {
    private String publishableKey;
    private String basketUuid;
    private String accountId;

    public StripeConfiguration() {}

    public StripeConfiguration setPublishableKey(String publishableKey) {
        this.publishableKey = publishableKey;
        return this;
    }

    public StripeConfiguration setBasketUuid(String basketUuid) {
        this.basketUuid = basketUuid;
        return this;
    }

    public StripeConfiguration setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }
}
