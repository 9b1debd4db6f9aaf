package com.torlera.core.models.views;

/**
 * One receipt of the overview: its number (the key of its detail and its title), date, due date,
 * amount (and that amount as text), and the address of its document.
 */
public class ReceiptOverviewDisplayItem {
    private String title;
    private String downloadUrl;
    private String receiptNo;
    private String receiptDate;
    private String dueDate;
    private double amount;
    private String amountText;

    public ReceiptOverviewDisplayItem(String receiptNo, String title, String receiptDate, String dueDate, double amount,
                                      String amountText, String downloadUrl) {
        this.receiptNo = receiptNo;
        this.title = title;
        this.receiptDate = receiptDate;
        this.dueDate = dueDate;
        this.amount = amount;
        this.amountText = amountText;
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public double getAmount() {
        return amount;
    }

    public String getAmountText() {
        return amountText;
    }
}
