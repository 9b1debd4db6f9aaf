/*
 * Declares a nested article line, a string number and an int quantity, read through getters only.
 */
package com.torlera.core.models.services.fendemex;

public class FendeMexTransferOrderRequest {

    public static class Article {
        private String articleNumber;
        private int quantity;

        public String getArticleNumber() {
            return articleNumber;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
