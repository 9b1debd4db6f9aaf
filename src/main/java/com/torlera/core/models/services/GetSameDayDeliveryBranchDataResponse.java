package com.torlera.core.models.services;

public class GetSameDayDeliveryBranchDataResponse extends IntershopServiceResponse {

    public static class Timeframe {
        private float price;
        private String deliveryFrom;
        private String deliveryTo;

        public float getPrice() {
            return price;
        }

        public String getDeliveryFrom() {
            return deliveryFrom;
        }

        public String getDeliveryTo() {
            return deliveryTo;
        }
    }
}
