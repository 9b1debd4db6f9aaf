/*
 * Declares the quotation list and detail, and counts of open quotations not yet seen. getCount
 * keeps emitting as updateSeenQuotes recounts; getBadgeCount emits once.
 */
package com.torlera.core.services;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetQuoteDetailResponse;
import com.torlera.core.models.services.GetQuotesListResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Quotations for the customer.
 */
public interface QuotationsService {
    Observable<GetQuotesListResponse> getQuotes(QuotationFilterEvent filter, boolean refresh);
    Observable<GetQuoteDetailResponse> getQuoteDetail(String quoteId);
    Observable<Integer> getCount();
    Observable<Integer> getBadgeCount();
    void updateSeenQuotes();
}
