package com.torlera.core.models.views;

public class ReceiptPaymentResult {
    private String icon;
    private String iconColor;
    private String heading;

    public ReceiptPaymentResult() {}

    public ReceiptPaymentResult setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public ReceiptPaymentResult setIconColor(String iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public ReceiptPaymentResult setHeading(String heading) {
        this.heading = heading;
        return this;
    }
}
