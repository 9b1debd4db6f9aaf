package com.torlera.core.models.services;

import java.util.List;

public class GetQuotesListResponse extends IntershopServiceResponse {
    private List<GetQuotesListResponse.Quote> quotes;

    public List<GetQuotesListResponse.Quote> getQuotes() {
        return quotes;
    }

    public static class Quote {
        private String id;
        private String title;
        private String date;
        private boolean active;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public boolean isActive() {
            return active;
        }
    }
}
