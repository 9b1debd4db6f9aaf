/*
 * Holds what a same-day delivery lookup settled on: the delivering branch, the chosen timeframe
 * and the transfer data. It is filled through setters that each return this, so calls can be
 * chained, and any field left unset stays null.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.GetSameDayDeliveryBranchDataResponse;

public class GetSameDayInfoResult {
    private String deliveryBranch;
    /**
     * One of the Timeframe values nested in the branch data response; null until
     * setSelectedTimeframe is called.
     */
    private GetSameDayDeliveryBranchDataResponse.Timeframe selectedTimeframe;
    /** The branches to choose from, each with the articles it should deliver: a JSON map (branch id to its articles). */
    private Object transfer;

    public String getDeliveryBranch() {
        return deliveryBranch;
    }

    public GetSameDayDeliveryBranchDataResponse.Timeframe getSelectedTimeframe() {
        return selectedTimeframe;
    }

    /**
     * Typed as Object, so a caller must cast it to the structure it expects.
     */
    public Object getTransfer() {
        return transfer;
    }

    public GetSameDayInfoResult setSelectedTimeframe(GetSameDayDeliveryBranchDataResponse.Timeframe selectedTimeframe) {
        this.selectedTimeframe = selectedTimeframe;
        return this;
    }

    public GetSameDayInfoResult setDeliveryBranch(String deliveryBranch) {
        this.deliveryBranch = deliveryBranch;
        return this;
    }

    public GetSameDayInfoResult setTransfer(Object transfer) {
        this.transfer = transfer;
        return this;
    }
}
