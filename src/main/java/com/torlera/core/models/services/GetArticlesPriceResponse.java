/*
 * Holds a list of Price entries. Each is keyed by product number and EAN and gives two amounts and
 * a currency.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetArticlesPriceResponse extends IntershopServiceResponse {
    private List<Price> prices;

    public List<Price> getPrices() {
        return prices;
    }

    /**
     * The price of one article: per packaging unit, and in total for the amount asked.
     */
    public static class Price {
        private String product;
        private String ean;
        private double price;
        /**
         * Neither amount is computed here. Both are returned as stored doubles, so any rounding
         * for display is up to the caller.
         */
        private double totalPrice;
        /**
         * One currency string covers both price and totalPrice.
         */
        private String currency;

        public String getProduct() {
            return product;
        }

        public String getEan() {
            return ean;
        }

        public double getPrice() {
            return price;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
