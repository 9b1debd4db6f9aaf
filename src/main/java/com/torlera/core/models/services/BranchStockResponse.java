package com.torlera.core.models.services;

import java.util.List;
import java.util.Objects;

/**
 * Stock per branch: for each branch its products, and for each product the stock of its articles.
 */
public class BranchStockResponse extends IntershopServiceResponse {

    private List<BranchStock> branchStock;

    public List<BranchStock> getBranchStock() {
        return branchStock;
    }

    /**
     * The stock of one article number.
     */
    public static class Article {
        private String number;
        private int stock;

        public String getNumber() {
            return number;
        }

        public int getStock() {
            return stock;
        }
    }

    /**
     * The products of one branch. Two are equal when branch and products are, so an empty one
     * (no branch, no products) can stand for "no stock data".
     */
    public static class BranchStock {
        private String branchID;
        private List<Product> products;

        public String getBranchID() {
            return branchID;
        }

        public List<Product> getProducts() {
            return products;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BranchStock that = (BranchStock) o;
            return Objects.equals(branchID, that.branchID) && Objects.equals(products, that.products);
        }

        @Override
        public int hashCode() {
            return Objects.hash(branchID, products);
        }
    }

    public static class Product {
        private List<Article> articles;

        public List<Article> getArticles() {
            return articles;
        }
    }
}
