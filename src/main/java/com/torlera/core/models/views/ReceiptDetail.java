/*
 * Holds one receipt's values as final fields set once by the constructor, with a getter for each
 * and no way to change them afterwards.
 */
package com.torlera.core.models.views;

/**
 * A receipt as its detail screen shows it: number, type, dates, the order it belongs to, its
 * amounts as texts in its currency, whether it is paid, and where its PDF is.
 */
public class ReceiptDetail {
    private final String receiptNumber;
    private final String type;
    private final String receiptDate;
    private final String dueDate;
    private final String orderNumber;
    private final String grossText;
    private final String discountText;
    private final String totalText;
    /**
     * paid is the only field that is not a String; every amount and date arrives already as text,
     * so this class does no arithmetic or formatting.
     */
    private final boolean paid;
    private final String downloadUrl;

    /**
     * The ten arguments map one to one onto the fields in declared order; nine are Strings, so
     * passing grossText where discountText belongs compiles silently.
     */
    public ReceiptDetail(String receiptNumber, String type, String receiptDate, String dueDate, String orderNumber,
                         String grossText, String discountText, String totalText, boolean paid, String downloadUrl) {
        this.receiptNumber = receiptNumber;
        this.type = type;
        this.receiptDate = receiptDate;
        this.dueDate = dueDate;
        this.orderNumber = orderNumber;
        this.grossText = grossText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.paid = paid;
        this.downloadUrl = downloadUrl;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getType() {
        return type;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getGrossText() {
        return grossText;
    }

    public String getDiscountText() {
        return discountText;
    }

    public String getTotalText() {
        return totalText;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Returns the string exactly as given; it is not checked or parsed here.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }
}
