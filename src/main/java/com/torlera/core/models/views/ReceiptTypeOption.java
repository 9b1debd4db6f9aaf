package com.torlera.core.models.views;

import com.torlera.core.models.presenters.ReceiptType;

/**
 * A tab of the receipt list: the receipt type it filters by and its label.
 */
public class ReceiptTypeOption {

    private final ReceiptType receiptType;
    private final String text;

    public ReceiptTypeOption(ReceiptType receiptType, String text) {
        this.receiptType = receiptType;
        this.text = text;
    }

    public ReceiptType getReceiptType() {
        return receiptType;
    }

    public String getText() {
        return text;
    }
}
