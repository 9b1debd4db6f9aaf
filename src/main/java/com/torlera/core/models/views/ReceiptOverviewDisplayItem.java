package com.torlera.core.models.views;

public class ReceiptOverviewDisplayItem {
    private String title;
    private String downloadUrl;
    private String receiptNo;
    private String receiptDate;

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
}
