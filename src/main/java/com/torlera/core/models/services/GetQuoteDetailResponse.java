package com.torlera.core.models.services;

public class GetQuoteDetailResponse extends IntershopServiceResponse {
    private boolean active;
    private boolean packageDeal;

    public boolean isActive() {
        return active;
    }

    public boolean isPackageDeal() {
        return packageDeal;
    }
}
