/*
 * Models a shopping cart: the response holds the cart UUID and currency, and a Cart with items,
 * coupons and net and gross totals. Each Item extends BaseItem, which holds the fields shared by
 * every position, while Item adds EAN, pu, price and display data. Setters exist only for some
 * fields, so code may rewrite names, counts, prices and similar values on a loaded item but not
 * its id, condition, supplier flag or quantity unit.
 */
package com.torlera.core.models.services;

import com.torlera.core.models.services.helpers.Coupon;
import com.torlera.core.models.services.helpers.QuantityUnit;

import java.util.List;

/**
 * The shopping cart: its id, currency and the cart with items, coupons and totals.
 */
public class GetShoppingCartResponse extends IntershopServiceResponse {

    private String cartUUID;
    /**
     * Currency of the whole cart; the prices in Cart and Item carry no currency of their own.
     */
    private String currency;
    /**
     * May be null when not set; getCart returns it as stored.
     */
    private Cart cart;

    public Cart getCart() {
        return cart;
    }

    public String getCartUUID() {
        return cartUUID;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * What every cart position has: its id (a line of its own per packaging unit), product and article number,
     * name, count, position text (text1), price condition and cost unit.
     */
    public static class BaseItem implements java.io.Serializable {
        /**
         * Position id; it has only a getter, so it stays as loaded.
         */
        private String itemId;
        private String product;
        private String article;
        private String name;
        private int count;
        private String text1;
        private String condition;
        private String costUnit;
        /**
         * No setter, so it is read-only through isSupplementarySupplierItem, and it is false when
         * not set.
         */
        private boolean supplementarySupplierItem;

        public boolean isSupplementarySupplierItem() {
            return supplementarySupplierItem;
        }

        public String getArticle() {
            return article;
        }

        public String getCondition() {
            return condition;
        }

        public String getCostUnit() {
            return costUnit;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getItemId() {
            return itemId;
        }

        public String getProduct() {
            return product;
        }

        public String getText1() {
            return text1;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public void setCostUnit(String costUnit) {
            this.costUnit = costUnit;
        }

        /**
         * Accepts any int; no check for zero or negative counts happens here.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }
    }

    /**
     * Serializable; items and coupons are returned as the same lists, so edits by callers change
     * the cart.
     */
    public static class Cart implements java.io.Serializable {
        private List<Item> items;
        private List<Coupon> coupons;
        /**
         * Totals are plain fields; nothing here sums them from the items.
         */
        private double totalNetPrice;
        private double totalGrossPrice;

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public List<Item> getItems() {
            return items;
        }

        public double getTotalGrossPrice() {
            return totalGrossPrice;
        }

        public double getTotalNetPrice() {
            return totalNetPrice;
        }
    }

    /**
     * A product position, with its EAN, packaging unit (pu), price and presentation data.
     */
    public static class Item extends BaseItem {
        private String ean;
        /**
         * Packaging unit size as an int; 0 when not set.
         */
        private int pu;
        private double price;
        private String designation;
        private String imageUrl;
        private String mediaCode;
        /**
         * The only field of Item without a setter.
         */
        private QuantityUnit quantityUnit;

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }

        public String getDesignation() {
            return designation;
        }

        public String getEan() {
            return ean;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMediaCode() {
            return mediaCode;
        }

        public double getPrice() {
            return price;
        }

        public int getPu() {
            return pu;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public void setEan(String ean) {
            this.ean = ean;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setMediaCode(String mediaCode) {
            this.mediaCode = mediaCode;
        }

        /**
         * Sets the stored price only; the cart totals are not touched.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setPu(int pu) {
            this.pu = pu;
        }
    }
}
