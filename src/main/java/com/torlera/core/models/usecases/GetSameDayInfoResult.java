package com.torlera.core.models.usecases;

public class GetSameDayInfoResult {
    private String deliveryBranch;
    private String selectedTimeframe;
    private String transfer;

    public String getDeliveryBranch() {
        return deliveryBranch;
    }

    public String getSelectedTimeframe() {
        return selectedTimeframe;
    }

    public String getTransfer() {
        return transfer;
    }
}
