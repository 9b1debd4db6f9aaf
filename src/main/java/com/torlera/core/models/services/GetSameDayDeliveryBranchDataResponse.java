package com.torlera.core.models.services;

import java.util.List;

public class GetSameDayDeliveryBranchDataResponse extends IntershopServiceResponse {

    /** The ids of the branches that deliver on the same day. */
    private List<String> branches;

    public List<String> getBranches() {
        return branches;
    }

    public static class Timeframe {
        private float price;
        private String deliveryFrom;
        private String deliveryTo;

        public float getPrice() {
            return price;
        }

        /** The start of the delivery window (sent as ISO 8601). */
        public org.joda.time.DateTime getDeliveryFrom() {
            return org.joda.time.DateTime.parse(deliveryFrom);
        }

        public org.joda.time.DateTime getDeliveryTo() {
            return org.joda.time.DateTime.parse(deliveryTo);
        }
    }
}
