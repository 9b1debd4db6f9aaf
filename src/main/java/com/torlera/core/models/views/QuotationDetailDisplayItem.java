/*
 * Models one position of a quotation detail as a subclass of an otherwise empty base type, so a
 * list typed by the base can carry positions. The constructor fills product number, name, amount
 * and item number; selected is the only field with a setter.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class QuotationDetailDisplayItem {

    public static class PositionItem extends QuotationDetailDisplayItem {
        private String productNo;
        private String itemUUID;
        private String ean;
        private String overviewStatus;
        private String name;
        private QuantityUnit quantityUnit;
        private int amount;
        /**
         * Starts false and changes only through setSelected, which returns this for chaining.
         */
        private boolean selected;
        private String itemNo;

        /**
         * The other fields are not assigned here, so itemUUID, ean, overviewStatus and
         * quantityUnit read as null.
         */
        public PositionItem(String productNo, String name, int amount, String itemNo) {
            this.productNo = productNo;
            this.name = name;
            this.amount = amount;
            this.itemNo = itemNo;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getProductNo() {
            return productNo;
        }

        public String getItemUUID() {
            return itemUUID;
        }

        public String getEan() {
            return ean;
        }

        public String getOverviewStatus() {
            return overviewStatus;
        }

        public String getName() {
            return name;
        }

        public QuantityUnit getQuantityUnit() {
            return quantityUnit;
        }

        public int getAmount() {
            return amount;
        }

        public PositionItem setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public String getItemNo() {
            return itemNo;
        }
    }
}
