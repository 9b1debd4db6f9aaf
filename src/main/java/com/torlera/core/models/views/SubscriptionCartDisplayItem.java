/*
 * Models one article position of a subscription cart as a subclass of an empty base type, so a
 * list typed by the base can hold it. All seven values come in through the constructor and are
 * only read afterwards.
 */
package com.torlera.core.models.views;

import com.torlera.core.models.services.helpers.QuantityUnit;

public class SubscriptionCartDisplayItem {

    public static class PositionItem extends SubscriptionCartDisplayItem {
        private String itemUUID;
        private String ean;
        private String overviewStatus;
        private String name;
        private QuantityUnit quantityUnit;
        private int amount;
        private String articleNo;

        /**
         * Arguments are positional and five are Strings, so itemUUID, ean and articleNo can be
         * swapped at a call site without a compile error.
         */
        public PositionItem(String itemUUID, String ean, String overviewStatus, String name, QuantityUnit quantityUnit,
                            int amount, String articleNo) {
            this.itemUUID = itemUUID;
            this.ean = ean;
            this.overviewStatus = overviewStatus;
            this.name = name;
            this.quantityUnit = quantityUnit;
            this.amount = amount;
            this.articleNo = articleNo;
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

        public String getArticleNo() {
            return articleNo;
        }
    }
}
