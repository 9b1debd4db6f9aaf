package com.torlera.core.models.presenters;

public class CheckoutInfo {
    private String orderConfirmation;
    private String displayAddress;
    private String orderText;
    private String shippingAddressName;

    public CheckoutInfo() {}

    public CheckoutInfo setOrderConfirmation(String orderConfirmation) {
        this.orderConfirmation = orderConfirmation;
        return this;
    }

    public CheckoutInfo setDisplayAddress(String displayAddress) {
        this.displayAddress = displayAddress;
        return this;
    }

    public CheckoutInfo setOrderText(String orderText) {
        this.orderText = orderText;
        return this;
    }

    public CheckoutInfo setShippingAddressName(String shippingAddressName) {
        this.shippingAddressName = shippingAddressName;
        return this;
    }
}
