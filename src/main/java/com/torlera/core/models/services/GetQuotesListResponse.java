/*
 * Lists the customer's quotes as flat records; dates and state stay unparsed strings and the net
 * total is a double.
 */
package com.torlera.core.models.services;

import java.util.List;

public class GetQuotesListResponse extends IntershopServiceResponse {
    private List<GetQuotesListResponse.Quote> quotes;

    public List<GetQuotesListResponse.Quote> getQuotes() {
        return quotes;
    }

    /** A quote of the customer: its number, dates, state and total. */
    public static class Quote {
        private String id;
        private String title;
        private String date;
        /**
         * Kept as text, so any comparison against today needs parsing by the caller.
         */
        private String validUntil;
        private String status;
        /**
         * Both flags read false when not set, so an unset value looks the same as a false one.
         */
        private boolean seen;
        private boolean active;
        private double totalNetPrice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getValidUntil() {
            return validUntil;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSeen() {
            return seen;
        }

        public boolean isActive() {
            return active;
        }

        public double getTotalNetPrice() {
            return totalNetPrice;
        }
    }
}
