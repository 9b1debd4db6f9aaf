/*
 * Holds the data for tracking a transfer order: plant, order number, articles, coupon and a summed
 * value. It has only getters, so unset strings and lists read as null and sumValue as 0.0.
 */
package com.torlera.core.models.presenters;

import com.torlera.core.models.services.fendemex.FendeMexTransferOrderRequest;

import java.util.List;

public class TransferFendeMexOrderTrackingData {
    private String plant;
    private String orderNumber;
    /**
     * Reuses FendeMexTransferOrderRequest.Article, so the tracking data and the order request
     * share one article shape.
     */
    private List<FendeMexTransferOrderRequest.Article> articles;
    private String coupon;
    private double sumValue;

    public String getPlant() {
        return plant;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<FendeMexTransferOrderRequest.Article> getArticles() {
        return articles;
    }

    public String getCoupon() {
        return coupon;
    }

    public double getSumValue() {
        return sumValue;
    }
}
