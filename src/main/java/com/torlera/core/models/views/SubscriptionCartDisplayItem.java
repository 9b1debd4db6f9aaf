package com.torlera.core.models.views;

public class SubscriptionCartDisplayItem {

    public static class PositionItem {
        private String itemUUID;
        private String ean;
        private String overviewStatus;
        private String name;
        private String quantityUnit;
        private String amount;
        private String articleNo;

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

        public String getQuantityUnit() {
            return quantityUnit;
        }

        public String getAmount() {
            return amount;
        }

        public String getArticleNo() {
            return articleNo;
        }
    }
}
