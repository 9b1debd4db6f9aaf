package com.torlera.core.models.services;

public class GetModelFilterAttributesResponse extends IntershopServiceResponse {

    public static class ModelFilterAttribute {
        private String filterName;
        private String filterValue;

        public String getFilterName() {
            return filterName;
        }

        public String getFilterValue() {
            return filterValue;
        }
    }

    public static class Product {
    }
}
