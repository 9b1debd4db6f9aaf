/*
 * Holds the reply to a shop order creation call. The status code and message are stored by the
 * superclass IntershopServiceResponse; this class adds mail1, a basket UUID, two transaction ids,
 * three URL fields and a nested StripeResponse. The @SerializedName annotation on
 * StripeResponse.clientSecret shows Gson maps it; unannotated fields map under their Java names.
 * Every field starts null and is filled only by a setter or a deserializer. equals, hashCode and
 * toString cover the inherited status pair and every field declared here, so two replies with the
 * same content compare equal.
 */
package com.torlera.core.models.services;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CreateShopOrderResponse extends IntershopServiceResponse {

    private String                  mail1;
    private String                  basketUuid;
    private String                  transactionId;
    private String                  clearTextTransactionId;
    private String                  computopUrl;
    private String                  cicUrl;
    private String                  fiservUrl;
    /**
     * Stays null when the reply carries no such object; toString then prints stripeResponse=null,
     * and equals and hashCode treat null through Objects.equals and Objects.hashCode.
     */
    private StripeResponse          stripeResponse;

    /**
     * Status values in plain string form; each constant's value is exactly its own name.
     */
    public static final String      OK                                  = "OK";
    public static final String      RUNNING                             = "RUNNING";

    /**
     * Error statuses all share the ERROR_ prefix, so code matching on that prefix catches every
     * one listed here, from request and connection failures down to basket, coupon and cost unit
     * checks.
     */
    public static final String      ERROR_REQUEST                       = "ERROR_REQUEST";
    public static final String      ERROR_AUTHENTICATION                = "ERROR_AUTHENTICATION";
    public static final String      ERROR_CONNECTION                    = "ERROR_CONNECTION";
    public static final String      ERROR_NO_ORDER_RIGHTS               = "ERROR_NO_ORDER_RIGHTS";
    public static final String      ERROR_ERP                           = "ERROR_ERP";
    public static final String      ERROR_ARTICLE                       = "ERROR_ARTICLE";
    public static final String      ERROR_AVAILABILITY_VALIDATION       = "ERROR_AVAILABILITY_VALIDATION";
    public static final String      ERROR_ORDERING_LIMITS_VALIDATION    = "ERROR_ORDERING_LIMITS_VALIDATION";
    public static final String      ERROR_BUDGET_VALIDATION             = "ERROR_BUDGET_VALIDATION";
    public static final String      ERROR_PRICE_IN_BASKET_VALIDATION    = "ERROR_PRICE_IN_BASKET_VALIDATION";
    public static final String      ERROR_OWN_ORDER_NUMBERS_VALIDATION  = "ERROR_OWN_ORDER_NUMBERS_VALIDATION";
    public static final String      ERROR_STOCK_VALIDATION              = "ERROR_STOCK_VALIDATION";
    public static final String      ERROR_ALL_PLIS_VALIDATION           = "ERROR_ALL_PLIS_VALIDATION";
    public static final String      ERROR_COUPONS_VALIDATION            = "ERROR_COUPONS_VALIDATION";
    public static final String      ERROR_COUPON                        = "ERROR_COUPON";
    public static final String      ERROR_COST_UNIT_VALIDATION          = "ERROR_COST_UNIT_VALIDATION";

    /**
     * Note this is a second success value alongside OK; code testing only for OK will not match
     * it.
     */
    public static final String      SHOP_ORDER_OK                       = "SHOP_ORDER_OK";

    public String getBasketUuid() {
        return basketUuid;
    }

    public String getCicUrl() {
        return cicUrl;
    }

    public String getClearTextTransactionId() {
        return clearTextTransactionId;
    }

    public String getComputopUrl() {
        return computopUrl;
    }

    public String getFiservUrl() {
        return fiservUrl;
    }

    public String getMail1() {
        return mail1;
    }

    /**
     * Redeclared as a plain pass-through, so reading and writing the status keeps using the
     * superclass field and no second copy exists here.
     */
    public String getStatusCode() {
        return super.getStatusCode();
    }

    public String getStatusMessage() {
        return super.getStatusMessage();
    }

    public StripeResponse getStripeResponse() {
        return stripeResponse;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setBasketUuid(String basketUuid) {
        this.basketUuid = basketUuid;
    }

    public void setCicUrl(String cicUrl) {
        this.cicUrl = cicUrl;
    }

    public void setClearTextTransactionId(String clearTextTransactionId) {
        this.clearTextTransactionId = clearTextTransactionId;
    }

    public void setComputopUrl(String computopUrl) {
        this.computopUrl = computopUrl;
    }

    public void setFiservUrl(String fiservUrl) {
        this.fiservUrl = fiservUrl;
    }

    public void setMail1(String mail1) {
        this.mail1 = mail1;
    }

    public void setStatusCode(String statusCode) {
        super.setStatusCode(statusCode);
    }

    public void setStatusMessage(String statusMessage) {
        super.setStatusMessage(statusMessage);
    }

    public void setStripeResponse(StripeResponse stripeResponse) {
        this.stripeResponse = stripeResponse;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Every String field is wrapped in single quotes, so a null prints as 'null';
        // stripeResponse is left unquoted because it prints through its own toString.
        return "CreateShopOrderResponse{" +
                "statusCode='" + getStatusCode() + '\'' +
                ", statusMessage='" + getStatusMessage() + '\'' +
                ", mail1='" + mail1 + '\'' +
                ", basketUuid='" + basketUuid + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", clearTextTransactionId='" + clearTextTransactionId + '\'' +
                ", computopUrl='" + computopUrl + '\'' +
                ", cicUrl='" + cicUrl + '\'' +
                ", fiservUrl='" + fiservUrl + '\'' +
                ", stripeResponse=" + stripeResponse +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, unlike instanceof, makes an instance of any subclass unequal to
        // a plain CreateShopOrderResponse even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass check runs first, so a difference in inherited state ends the comparison
        // before any field here is read.
        if (!super.equals(o)) return false;
        CreateShopOrderResponse that = (CreateShopOrderResponse) o;
        return Objects.equals(getStatusCode(), that.getStatusCode()) &&
                Objects.equals(getStatusMessage(), that.getStatusMessage()) &&
                Objects.equals(mail1, that.mail1) &&
                Objects.equals(basketUuid, that.basketUuid) &&
                Objects.equals(transactionId, that.transactionId) &&
                Objects.equals(clearTextTransactionId, that.clearTextTransactionId) &&
                Objects.equals(computopUrl, that.computopUrl) &&
                Objects.equals(cicUrl, that.cicUrl) &&
                Objects.equals(fiservUrl, that.fiservUrl) &&
                Objects.equals(stripeResponse, that.stripeResponse);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the multiplier 31, in the
        // same order as equals compares them; a null field adds 0 at its step, so equal objects
        // always hash alike.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getStatusCode());
        result = 31 * result + Objects.hashCode(getStatusMessage());
        result = 31 * result + Objects.hashCode(mail1);
        result = 31 * result + Objects.hashCode(basketUuid);
        result = 31 * result + Objects.hashCode(transactionId);
        result = 31 * result + Objects.hashCode(clearTextTransactionId);
        result = 31 * result + Objects.hashCode(computopUrl);
        result = 31 * result + Objects.hashCode(cicUrl);
        result = 31 * result + Objects.hashCode(fiservUrl);
        result = 31 * result + Objects.hashCode(stripeResponse);
        return result;
    }

    /**
     * Nested reply part holding a client secret and a currency; static, so it can be built and
     * deserialized without an enclosing CreateShopOrderResponse.
     */
    public static class StripeResponse {

        /**
         * Gson reads and writes this field under the JSON key client_secret rather than
         * clientSecret; currency has no annotation and keeps its own name.
         */
        @SerializedName("client_secret")
        private String clientSecret;
        private String currency;

        public String getClientSecret() {
            return clientSecret;
        }

        public String getCurrency() {
            return currency;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StripeResponse that = (StripeResponse) o;
            return Objects.equals(clientSecret, that.clientSecret) &&
                    Objects.equals(currency, that.currency);
        }

        @Override
        public int hashCode() {
            // A null field counts as 0. Example: clientSecret null and currency "EUR" give 31 * 0
            // + "EUR".hashCode(), which is 69 * 961 + 85 * 31 + 82 = 69026.
            return 31 * (clientSecret != null ? clientSecret.hashCode() : 0) + (currency != null ? currency.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "StripeResponse{" +
                    "clientSecret='" + clientSecret + '\'' +
                    ", currency='" + currency + '\'' +
                    '}';
        }

    }

}
