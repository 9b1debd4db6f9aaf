package com.torlera.core.models.services;

import java.util.List;

public class GetQuotesListResponse extends IntershopServiceResponse {
    private List<GetQuotesListResponse.Quote> quotes;

    public List<GetQuotesListResponse.Quote> getQuotes() {
        return quotes;
    }

    public static class Quote {
    }
}
