/*
 * Built with chained setters that each return this, e.g. new
 * ReceiptPaymentResult().setIcon(i).setHeading(h). Every part left unset reads as null.
 */
package com.torlera.core.models.views;

/**
 * The result screen of a receipt payment: icon, heading, text and the button.
 */
public class ReceiptPaymentResult {

    private String icon;
    /**
     * iconColor and buttonStyle are plain Strings, so any value is accepted; what counts as valid
     * is up to whoever renders them.
     */
    private String iconColor;
    private String heading;
    private String text;
    private String buttonLabel;
    /**
     * Only the button's label and style are stored here; no action or target is kept, so what the
     * button does is decided outside this object.
     */
    private String buttonStyle;

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    public String getHeading() {
        return heading;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getText() {
        return text;
    }

    public ReceiptPaymentResult setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
        return this;
    }

    public ReceiptPaymentResult setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
        return this;
    }

    public ReceiptPaymentResult setHeading(String heading) {
        this.heading = heading;
        return this;
    }

    public ReceiptPaymentResult setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public ReceiptPaymentResult setIconColor(String iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public ReceiptPaymentResult setText(String text) {
        this.text = text;
        return this;
    }
}
