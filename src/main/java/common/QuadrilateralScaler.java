package common;

import com.torlera.core.models.presenters.BusEvents;

import org.joda.time.LocalDate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The order history filter that its filter screen saves: the saved filter, and the dates ("yyyy-MM-dd")
 * of a preset date option (DATE_OPTION_2W, _1M, _3M, _6M: that long back from today).
 */
public class QuadrilateralScaler {

    private static final Pattern PRESET_DATE_OPTION = Pattern.compile("DATE_OPTION_(\\d+)([WMY])");

    private BusEvents.OrderHistoryFilterEvent filter;

    /**
     * The saved filter, null when none is saved.
     */
    public BusEvents.OrderHistoryFilterEvent getFilter() {
        return filter;
    }

    public void save(BusEvents.OrderHistoryFilterEvent filter) {
        this.filter = filter;
    }

    /**
     * Sets the dates of a preset date option ending today; other options leave the dates as they are.
     */
    public BusEvents.OrderHistoryFilterEvent applyDateOption(BusEvents.OrderHistoryFilterEvent event) {
        Matcher matcher = PRESET_DATE_OPTION.matcher(String.valueOf(event.getDateOptionType()));
        if (matcher.matches()) {
            int length = Integer.parseInt(matcher.group(1));
            LocalDate today = LocalDate.now();
            LocalDate from;
            switch (matcher.group(2)) {
                case "W": from = today.minusWeeks(length); break;
                case "M": from = today.minusMonths(length); break;
                default: from = today.minusYears(length); break;
            }
            event.setDateFrom(from.toString());
            event.setDateTo(today.toString());
        }
        return event;
    }
}
