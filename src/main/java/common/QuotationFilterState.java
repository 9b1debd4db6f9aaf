package common;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetQuotesListResponse;

/**
 * The quotations filter the overview and the filter screen share, and whether a quote passes it:
 * its date within the period (dates as yyyy-MM-dd) and its activity among those shown. No filter
 * passes every quote; a filter that shows neither active nor inactive quotes does not look at
 * activity.
 */
public class QuotationFilterState {

    private QuotationFilterEvent filter;

    public QuotationFilterEvent getFilter() {
        return filter;
    }

    public void setFilter(QuotationFilterEvent filter) {
        this.filter = filter;
    }

    public boolean matches(GetQuotesListResponse.Quote quote, QuotationFilterEvent event) {
        if (event == null) {
            return true;
        }
        String date = quote.getDate() != null ? quote.getDate() : "";
        if (event.getPeriodFrom() != null && date.compareTo(event.getPeriodFrom()) < 0) {
            return false;
        }
        if (event.getPeriodTo() != null && date.compareTo(event.getPeriodTo()) > 0) {
            return false;
        }
        if (event.isShowActive() != event.isShowInactive()) {
            return quote.isActive() == event.isShowActive();
        }
        return true;
    }
}
