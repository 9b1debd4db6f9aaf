/*
 * Describes one receipt in full: number, type, dates, currency, linked order, invoice link and
 * paid flag, with gross value, discount and total held as strings.
 */
package com.torlera.core.models.services;

public class GetReceiptDetailResponse extends IntershopServiceResponse {
    private String receiptDate;
    /**
     * The money values are text, not numbers, so callers must parse them before any arithmetic;
     * the overview's Receipt holds its amount as a double instead.
     */
    private String grossValue;
    private String discount;
    private String totalValue;
    private String receiptNumber;
    private String type;
    private String dueDate;
    private String currency;
    private String orderNumber;
    private String invoiceUrl;
    /**
     * False when not set.
     */
    private boolean paid;

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getType() {
        return type;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getGrossValue() {
        return grossValue;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalValue() {
        return totalValue;
    }
}
