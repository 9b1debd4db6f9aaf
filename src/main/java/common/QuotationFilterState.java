package common;

import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.GetQuotesListResponse;

import org.joda.time.LocalDate;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The quotation filter that the filter screen saves and the quotation list applies: activity,
 * period ("yyyy-MM-dd" dates) and search term.
 */
public class QuotationFilterState {

    /**
     * A preset period: its length and unit (weeks, months, years), "PERIOD_OPTION_3M".
     */
    private static final Pattern PRESET_PERIOD = Pattern.compile("PERIOD_OPTION_(\\d+)([WMY])");

    private QuotationFilterEvent filter;

    /**
     * The saved filter, null when none is saved.
     */
    public QuotationFilterEvent getFilter() {
        return filter;
    }

    public void setFilter(QuotationFilterEvent filter) {
        this.filter = filter;
    }

    public void save(QuotationFilterEvent filter) {
        this.filter = filter;
    }

    /**
     * Sets the dates of a preset period ending today; all periods (PERIOD_OPTION_ALL) has none; other
     * period types leave the dates as they are.
     */
    public QuotationFilterEvent applyPeriod(QuotationFilterEvent event) {
        Matcher matcher = PRESET_PERIOD.matcher(String.valueOf(event.getPeriodType()));
        if (matcher.matches()) {
            int length = Integer.parseInt(matcher.group(1));
            LocalDate today = LocalDate.now();
            LocalDate from;
            switch (matcher.group(2)) {
                case "W": from = today.minusWeeks(length); break;
                case "M": from = today.minusMonths(length); break;
                default: from = today.minusYears(length); break;
            }
            event.setPeriodFrom(from.toString()).setPeriodTo(today.toString());
        } else if ("PERIOD_OPTION_ALL".equals(event.getPeriodType())) {
            event.setPeriodFrom(null).setPeriodTo(null);
        }
        return event;
    }

    /**
     * Which quotations are shown: "active", "inactive" or "all".
     */
    public String getTrackingLabel(QuotationFilterEvent event) {
        if (event.isShowActive() && event.isShowInactive()) {
            return "all";
        }
        return event.isShowActive() ? "active" : "inactive";
    }

    /**
     * The period as "from - to".
     */
    public String getTrackingValue(QuotationFilterEvent event) {
        return event.getPeriodFrom() + " - " + event.getPeriodTo();
    }

    /**
     * The quotation passes the activity options, lies in the period (where one is set) and holds
     * the search term in its number or title (where one is set), ignoring case. Without a filter
     * every quotation passes.
     */
    public boolean matches(GetQuotesListResponse.Quote quote, QuotationFilterEvent event) {
        if (event == null) {
            return true;
        }
        if (quote.isActive() ? !event.isShowActive() : !event.isShowInactive()) {
            return false;
        }
        String date = quote.getDate();
        if (date != null && event.getPeriodFrom() != null && date.compareTo(event.getPeriodFrom()) < 0) {
            return false;
        }
        if (date != null && event.getPeriodTo() != null && date.compareTo(event.getPeriodTo()) > 0) {
            return false;
        }
        String term = event.getSearchTerm();
        if (term == null || term.isEmpty()) {
            return true;
        }
        String needle = term.toLowerCase(Locale.ROOT);
        return contains(quote.getId(), needle) || contains(quote.getTitle(), needle);
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }
}
