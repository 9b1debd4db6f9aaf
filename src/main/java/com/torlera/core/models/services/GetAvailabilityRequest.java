/*
 * Builds product entries for an availability query through chained setters. Each setter returns
 * the same Product, so calls can be joined, e.g. new Product().setEan(e).setCount(2).setPu(1).
 */
package com.torlera.core.models.services;

public class GetAvailabilityRequest {

    public static class Product {
        private int count;
        private String ean;
        private String product;
        /**
         * An int like count; an unset value stays 0.
         */
        private int pu;

        public Product setCount(int count) {
            this.count = count;
            return this;
        }

        public Product setEan(String ean) {
            this.ean = ean;
            return this;
        }

        public Product setProduct(String product) {
            this.product = product;
            return this;
        }

        public Product setPu(int pu) {
            this.pu = pu;
            return this;
        }
    }
}
