package com.torlera.core.models.services.fendemex;

public class FendeMexTransferOrderRequest {

    public static class Article {
        private String articleNumber;
        private String quantity;

        public String getArticleNumber() {
            return articleNumber;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
