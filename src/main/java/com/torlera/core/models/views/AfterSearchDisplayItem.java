/*
 * Defines the kinds of row a search result list can hold as subclasses of one base type, so a
 * single list can mix them and tell them apart by class. A Footer closes the list with text and
 * either a loading state or an icon. Result, reached through the abstract CatalogSyncable, is a
 * product hit. Its number, catalog id and packaging unit come from the constructor, while name,
 * amount, price and availability are set later through chained setters.
 */
package com.torlera.core.models.views;

/**
 * An entry of the search result list.
 */
import com.torlera.core.models.services.helpers.QuantityUnit;

/**
 * Not abstract and has no fields or methods of its own, so a bare instance carries nothing beyond
 * its class.
 */
public class AfterSearchDisplayItem {

    /**
     * A result that belongs to a catalog.
     */
    public abstract static class CatalogSyncable extends AfterSearchDisplayItem {
    }

    /**
     * The footer below the results: a text with either a loading indicator or an icon.
     */
    public static class Footer extends AfterSearchDisplayItem {
        private final String text;
        private final boolean loading;
        private final String icon;

        /**
         * Loading variant: the icon is left null.
         */
        public Footer(String text, boolean loading) {
            this.text = text;
            this.loading = loading;
            this.icon = null;
        }

        /**
         * Icon variant: loading is forced to false. With the two constructors, a footer that has
         * an icon never also reports loading.
         */
        public Footer(String text, String icon) {
            this.text = text;
            this.loading = false;
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    public static class Result extends CatalogSyncable {
        private int pu;
        /**
         * Always true, because the only constructor sets it and no setter changes it.
         */
        private boolean productResult;
        private String productNumber;
        private String name;
        private String catalogId;
        /**
         * categoryType and categoryId have no setter or constructor argument in this class, so on
         * every Result built here they read null.
         */
        private String categoryType;
        private String categoryId;
        /**
         * Zero until setAmount is called. amountText is set separately, so the text shown need not
         * follow this number.
         */
        private int amount;
        /**
         * No setter or constructor argument here assigns it, so getQuantityUnit returns null on a
         * Result built by this class.
         */
        private QuantityUnit quantityUnit;
        private String price;
        private String availabilityStatus;
        private boolean availabilityLoading;
        private String amountText;
        /**
         * False until setPriceLoading(true). It is set apart from price, so a row can hold a price
         * and the loading flag at the same time.
         */
        private boolean priceLoading;

        /**
         * Requires the product number, catalog id and packaging unit up front. Everything else
         * starts at its default (null, 0 or false) and is filled later by the setters.
         */
        public Result(String productNumber, String catalogId, int pu) {
            this.productResult = true;
            this.productNumber = productNumber;
            this.catalogId = catalogId;
            this.pu = pu;
        }

        public int getPu() {
            return pu;
        }

        public Result setPu(int pu) {
            this.pu = pu;
            return this;
        }

        public boolean isProductResult() {
            return productResult;
        }

        public String getProductNumber() {
            return productNumber;
        }

        public String getName() {
            return name;
        }

        public Result setName(String name) {
            this.name = name;
            return this;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getAmount() {
            return amount;
        }

        public Result setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }

        public String getPrice() {
            return price;
        }

        public String getAvailabilityStatus() {
            return availabilityStatus;
        }

        public String getAmountText() {
            return amountText;
        }

        public boolean isPriceLoading() {
            return priceLoading;
        }

        public Result setPrice(String price) {
            this.price = price;
            return this;
        }

        public Result setAvailabilityStatus(String availabilityStatus) {
            this.availabilityStatus = availabilityStatus;
            return this;
        }

        public Result setAvailabilityLoading(boolean availabilityLoading) {
            this.availabilityLoading = availabilityLoading;
            return this;
        }

        public Result setAmountText(String amountText) {
            this.amountText = amountText;
            return this;
        }

        public Result setPriceLoading(boolean priceLoading) {
            this.priceLoading = priceLoading;
            return this;
        }
    }
}
