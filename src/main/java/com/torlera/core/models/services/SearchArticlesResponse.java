/*
 * Each article is a flat read-only record, and the response pairs a list of them with a separate
 * int total. The total is not derived from the list, so totalCount can be larger than
 * articles.size() when more matches exist than the list holds.
 */
package com.torlera.core.models.services;

import java.util.List;

/**
 * One page of the articles a catalogue search found, and how many were found in all.
 */
public class SearchArticlesResponse extends IntershopServiceResponse {

    /**
     * No setter or constructor fills this list here, so it reads as null whenever the source had
     * none.
     */
    private List<Article> articles;
    private int totalCount;

    public List<Article> getArticles() {
        return articles;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Nested record with getters only; a value absent from the source reads as null, 0 or 0.0.
     */
    public static class Article {

        private String productNumber;
        private String ean;
        private String name;
        private String designation;
        private String categoryId;
        /**
         * A double, so sums of prices can carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double price;
        private int pu;
        private String quantityUnit;
        private String imageUrl;

        public String getProductNumber() {
            return productNumber;
        }

        public String getEan() {
            return ean;
        }

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public double getPrice() {
            return price;
        }

        public int getPu() {
            return pu;
        }

        public String getQuantityUnit() {
            return quantityUnit;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
