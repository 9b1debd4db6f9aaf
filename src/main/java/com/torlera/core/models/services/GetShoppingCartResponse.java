package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.Coupon;
import java.util.List;

public class GetShoppingCartResponse extends IntershopServiceResponse {
    private String currency;
    private GetShoppingCartResponse.Cart cart;
    private String cartUUID;

    public GetShoppingCartResponse() {}

    public String getCurrency() {
        return currency;
    }

    public GetShoppingCartResponse.Cart getCart() {
        return cart;
    }

    public String getCartUUID() {
        return cartUUID;
    }

    public static class BaseItem {
        private String costUnit;
        private String name;
        private String condition;
        private String text1;
        private String count;
        private String product;
        private String article;

        public String getCostUnit() {
            return costUnit;
        }

        public String getName() {
            return name;
        }

        public String getCondition() {
            return condition;
        }

        public String getText1() {
            return text1;
        }

        public BaseItem setText1(String text1) {
            this.text1 = text1;
            return this;
        }

        public String getCount() {
            return count;
        }

        public BaseItem setCount(String count) {
            this.count = count;
            return this;
        }

        public String getProduct() {
            return product;
        }

        public BaseItem setArticle(String article) {
            this.article = article;
            return this;
        }
    }

    public static class Cart {
        private List<GetShoppingCartResponse.Item> items;
        private List<Coupon> coupons;
        private double totalNetPrice;
        private double totalGrossPrice;

        public List<GetShoppingCartResponse.Item> getItems() {
            return items;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public double getTotalNetPrice() {
            return totalNetPrice;
        }

        public double getTotalGrossPrice() {
            return totalGrossPrice;
        }
    }

    public static class Item {
        private int count;
        private String product;
        private String ean;
        private String article;
        private long pu;
        private String name;
        private double price;
        private String mediaCode;
        private String designation;
        private String imageUrl;

        public Item() {}

        public int getCount() {
            return count;
        }

        public Item setCount(int count) {
            this.count = count;
            return this;
        }

        public String getProduct() {
            return product;
        }

        public Item setProduct(String product) {
            this.product = product;
            return this;
        }

        public String getEan() {
            return ean;
        }

        public Item setEan(String ean) {
            this.ean = ean;
            return this;
        }

        public String getArticle() {
            return article;
        }

        public Item setArticle(String article) {
            this.article = article;
            return this;
        }

        public long getPu() {
            return pu;
        }

        public Item setPu(long pu) {
            this.pu = pu;
            return this;
        }

        public String getName() {
            return name;
        }

        public Item setName(String name) {
            this.name = name;
            return this;
        }

        public double getPrice() {
            return price;
        }

        public Item setPrice(double price) {
            this.price = price;
            return this;
        }

        public Item setMediaCode(String mediaCode) {
            this.mediaCode = mediaCode;
            return this;
        }

        public Item setDesignation(String designation) {
            this.designation = designation;
            return this;
        }

        public Item setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }
}
