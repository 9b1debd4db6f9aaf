package com.torlera.core.services;

import com.torlera.core.models.presenters.QuotationFilterEvent;

import io.reactivex.rxjava3.core.Observable;

/**
 * Quotations for the customer.
 */
public interface QuotationsService {
    Observable getQuotes(QuotationFilterEvent filter, boolean refresh);
    Observable getQuoteDetail(String quoteId);
    Observable getCount();
    Observable getBadgeCount();
    void updateSeenQuotes();
}
