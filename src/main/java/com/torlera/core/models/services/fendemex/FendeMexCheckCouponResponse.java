/*
 * Read-only list of item records that a coupon check returns, each with product identifiers, a
 * name, pu, a count and a unit price.
 */
package com.torlera.core.models.services.fendemex;

import java.util.List;

public class FendeMexCheckCouponResponse {
    /**
     * No setter or constructor fills this list, so it reads as null when the response carried
     * none.
     */
    private List<FendeMexCheckCouponResponse.Item> items;

    public List<FendeMexCheckCouponResponse.Item> getItems() {
        return items;
    }

    public static class Item {
        private String product;
        private String ean;
        private String name;
        /**
         * pu and count are plain ints with no range check, and default to 0 when absent.
         */
        private int pu;
        private int count;
        private double price;

        public String getProduct() {
            return product;
        }

        public String getEan() {
            return ean;
        }

        public String getName() {
            return name;
        }

        public int getPu() {
            return pu;
        }

        public int getCount() {
            return count;
        }

        /** The unit price with the coupon's discount taken off. */
        public double getPrice() {
            return price;
        }
    }
}
