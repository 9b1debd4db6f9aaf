package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetQuotesListResponse;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function;

import platform.PreferencesStore;

import support.StringListUtils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * One quote of the list as its row: the state's text (its translation where the texts hold one),
 * the net total with two decimals, and whether it is still unopened (its id not among those stored as seen,
 * "preferences_seen_quotes").
 */
public class QuotationFilterStore implements Function<GetQuotesListResponse.Quote, QuotationOverviewDisplayItem> {

    private final PreferencesStore preferences;

    public QuotationFilterStore(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public QuotationOverviewDisplayItem apply(GetQuotesListResponse.Quote quote) {
        NumberFormat price = NumberFormat.getNumberInstance();
        price.setMinimumFractionDigits(2);
        price.setMaximumFractionDigits(2);
        String status = quote.getStatus() != null ? quote.getStatus() : "";
        String statusText = Strings.get("quotations_status_" + status.toLowerCase(Locale.ROOT));
        return new QuotationOverviewDisplayItem(quote.getId(), quote.getTitle(), quote.getDate(), quote.getValidUntil(),
                statusText != null ? statusText : status, price.format(quote.getTotalNetPrice()),
                !StringListUtils.split(preferences.getString("preferences_seen_quotes", "")).contains(quote.getId()),
                quote.isActive());
    }
}
