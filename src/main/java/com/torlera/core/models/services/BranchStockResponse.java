package com.torlera.core.models.services;

import java.util.List;

public class BranchStockResponse extends IntershopServiceResponse {
    private List<BranchStockResponse.BranchStock> branchStock;

    public List<BranchStockResponse.BranchStock> getBranchStock() {
        return branchStock;
    }

    public static class Article {
        private String number;
        private int stock;
        private String articleNumber;
        private int quantity;

        public String getNumber() {
            return number;
        }

        public int getStock() {
            return stock;
        }

        public String getArticleNumber() {
            return articleNumber;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    public static class BranchStock {
        private List<BranchStockResponse.Product> products;
        private String branchID;

        public BranchStock() {}

        public List<BranchStockResponse.Product> getProducts() {
            return products;
        }

        public String getBranchID() {
            return branchID;
        }
    }

    public static class Product {
        private int count;
        private String ean;
        private String product;
        private String identifier;
        private List<BranchStockResponse.Article> articles;
        private String modelFilterAttributes;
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

        public String getIdentifier() {
            return identifier;
        }

        public List<BranchStockResponse.Article> getArticles() {
            return articles;
        }

        public String getModelFilterAttributes() {
            return modelFilterAttributes;
        }

        public Product setPu(int pu) {
            this.pu = pu;
            return this;
        }
    }
}
