package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;

public class GetSameDayInfoResult {
    private String deliveryBranch;
    private GetSameDayDeliveryBranchDataResponse.Timeframe selectedTimeframe;
    private String transfer;

    public String getDeliveryBranch() {
        return deliveryBranch;
    }

    public GetSameDayDeliveryBranchDataResponse.Timeframe getSelectedTimeframe() {
        return selectedTimeframe;
    }

    public String getTransfer() {
        return transfer;
    }

    public GetSameDayInfoResult setDeliveryBranch(String deliveryBranch) {
        this.deliveryBranch = deliveryBranch;
        return this;
    }

    public GetSameDayInfoResult setTransfer(String transfer) {
        this.transfer = transfer;
        return this;
    }
}
