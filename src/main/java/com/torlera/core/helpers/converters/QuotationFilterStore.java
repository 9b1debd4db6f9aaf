package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetQuotesListResponse;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * One quote of the list as its row: the state's text (its translation where the texts hold one),
 * the net total with two decimals, and whether it is still unopened.
 */
public class QuotationFilterStore implements Function<GetQuotesListResponse.Quote, QuotationOverviewDisplayItem> {

    @Override
    public QuotationOverviewDisplayItem apply(GetQuotesListResponse.Quote quote) {
        NumberFormat price = NumberFormat.getNumberInstance();
        price.setMinimumFractionDigits(2);
        price.setMaximumFractionDigits(2);
        String status = quote.getStatus() != null ? quote.getStatus() : "";
        String statusText = Strings.get("quotations_status_" + status.toLowerCase(Locale.ROOT));
        return new QuotationOverviewDisplayItem(quote.getId(), quote.getTitle(), quote.getDate(), quote.getValidUntil(),
                statusText != null ? statusText : status, price.format(quote.getTotalNetPrice()), !quote.isSeen(),
                quote.isActive());
    }
}
