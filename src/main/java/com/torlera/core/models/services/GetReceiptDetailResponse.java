package com.torlera.core.models.services;

public class GetReceiptDetailResponse extends IntershopServiceResponse {
    private String receiptDate;
    private String grossValue;
    private String discount;
    private String totalValue;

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
