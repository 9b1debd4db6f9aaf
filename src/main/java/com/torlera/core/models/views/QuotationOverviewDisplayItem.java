package com.torlera.core.models.views;

public class QuotationOverviewDisplayItem {
    private String quotationId;

    public String getQuotationId() {
        return quotationId;
    }

    public enum AddToCartState {
        LOADING, SUCCESS, FAILED
    }
}
