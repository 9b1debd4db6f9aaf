/*
 * Holds a model's products, each with an msiNumber, a name and a list of filter attributes. Each
 * attribute is a filterName and filterValue string pair, so products can be told apart by matching
 * names and comparing their values.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * The products of a model with the filter attributes (name and value) that tell them apart.
 */
public class GetModelFilterAttributesResponse extends IntershopServiceResponse {

    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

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
        private String msiNumber;
        private String name;
        /**
         * For example, two products that both have filterName "length" but values "60" and "80"
         * differ only in that attribute.
         */
        private List<ModelFilterAttribute> modelFilterAttributes;

        public List<ModelFilterAttribute> getModelFilterAttributes() {
            return modelFilterAttributes;
        }

        public String getName() {
            return name;
        }

        public String getMsiNumber() {
            return msiNumber;
        }
    }
}
