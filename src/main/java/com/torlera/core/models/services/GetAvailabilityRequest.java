package com.torlera.core.models.services;

public class GetAvailabilityRequest {

    public static class Product {
        private String count;
        private String ean;
        private GetAvailabilityRequest.Product product;
        private String pu;

        public Product() {}

        public Product setCount(String count) {
            this.count = count;
            return this;
        }

        public Product setEan(String ean) {
            this.ean = ean;
            return this;
        }

        public Product setProduct(GetAvailabilityRequest.Product product) {
            this.product = product;
            return this;
        }

        public Product setPu(String pu) {
            this.pu = pu;
            return this;
        }
    }
}
