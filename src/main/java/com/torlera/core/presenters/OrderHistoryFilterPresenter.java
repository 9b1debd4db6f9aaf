/*
 * Edits an order-history filter event and, on apply, posts it on the event bus, saves it and
 * records a tracking event. loadFilter must run first, because it sets the filter field that every
 * other method reads and writes; it uses the given event, or a new one when the event is null.
 * Date picks keep the two pickers consistent. The from date may range from six months ago up to
 * the chosen to date, and the to date from the chosen from date up to now. Choosing a non-custom
 * date option hides the date fields and lets dateConverter replace the filter.
 */
package com.torlera.core.presenters;

import common.EventBusProvider;
import common.QuadrilateralScaler;
import common.Strings;

import com.torlera.core.helpers.converters.DateFormatter;
import com.torlera.core.helpers.converters.OrderHistoryFilterConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.views.OrderHistoryFilterDisplayItem;
import com.torlera.core.services.TrackingService;


public class OrderHistoryFilterPresenter implements OrderHistoryFilterView {
    private final OrderHistoryFilterConverter filterConverter;
    private final TrackingService trackingService;
    private final app.presenter.OrderHistoryFilterView view;
    private final QuadrilateralScaler dateConverter;

    private BusEvents.OrderHistoryFilterEvent filter;

    public OrderHistoryFilterPresenter(TrackingService trackingService, app.presenter.OrderHistoryFilterView view, OrderHistoryFilterConverter filterConverter, QuadrilateralScaler dateConverter) {
        this.trackingService = trackingService;
        this.view = view;
        this.filterConverter = filterConverter;
        this.dateConverter = dateConverter;
    }

    /**
     * Upper bound for a picker: the from picker ends at the current to date, and the to picker
     * ends at the current time.
     */
    private long toMillisTo(boolean isFrom) {
        return isFrom ? DateFormatter.toMillis(filter.getDateTo(), "yyyy-MM-dd") : new org.joda.time.DateTime().getMillis();
    }

    private String dateString(boolean isFrom) {
        return isFrom ? filter.getDateFrom() : filter.getDateTo();
    }

    /**
     * Lower bound for a picker: the from picker starts six months before now, and the to picker
     * starts at the current from date.
     */
    private long toMillisFrom(boolean isFrom) {
        return isFrom ? new org.joda.time.DateTime().minusMonths(6).getMillis() : DateFormatter.toMillis(filter.getDateFrom(), "yyyy-MM-dd");
    }

    @Override
    public void applySearch() {
        EventBusProvider.get().post(filter);
        view.close();
        dateConverter.save(filter);
        // The search term type is tracked only when a non-empty term was entered; otherwise null
        // is passed.
        boolean isTypeSearch = filter.getSearchTerm() != null && filter.getSearchTerm().length() > 0;
        trackingService.trackOrderHistorySearch(filter.getDateOptionType(), isTypeSearch ? filter.getSearchTermType() : null);
    }

    @Override
    public void setDate(String selectedDate, boolean isFrom) {
        if (isFrom)
            filter.setDateFrom(selectedDate);
        else
            filter.setDateTo(selectedDate);
        String formattedDate = DateFormatter.format(selectedDate, "yyyy-MM-dd");
        view.showSelectedDate(formattedDate, isFrom);
        // Limit the range of the other date picker.
        long startDate = toMillisFrom(!isFrom);
        long endDate = toMillisTo(!isFrom);
        // Example: picking a from date calls toMillisFrom(false) and toMillisTo(false), so the to
        // picker then spans from that new from date up to now.
        if (isFrom) {
            view.setDateToRange(startDate, endDate);
        } else {
            view.setDateFromRange(startDate, endDate);
        }
    }

    @Override
    public void pickDate(boolean isFrom) {
        String date = dateString(isFrom);
        // The picker opens on the stored date with the same bounds that setDate and
        // setDateOptionType apply.
        long start = toMillisFrom(isFrom);
        long end = toMillisTo(isFrom);
        view.showDatePicker(date, start, end, isFrom,
                Strings.get("order_history_search_select_date"),
                Strings.get("common_ok"),
                Strings.get("STR_Cancel"));
    }

    @Override
    public void stop() {

    }

    @Override
    public void setSearchTermType(String stringSearchTermType) {
        filter.setSearchTermType(stringSearchTermType);
        view.setSearchTermPlaceholder(filterConverter.getPlaceholder(stringSearchTermType));
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setDateOptionType(String stringDateOptionType) {
        filter.setDateOptionType(stringDateOptionType);

        String startDateStr = filter.getDateFrom();
        String endDateStr = filter.getDateTo();

        // Only the custom option shows editable dates, and it sets both picker ranges from the
        // current from and to dates.
        if ("DATE_OPTION_CUSTOM".equals(stringDateOptionType)) {
            String startDate = DateFormatter.format(startDateStr, "yyyy-MM-dd");
            String endDate = DateFormatter.format(endDateStr, "yyyy-MM-dd");

            view.showCustomDates(startDate, endDate, startDateStr, endDateStr);
            long fromStart = toMillisFrom(true);
            long fromEnd = toMillisTo(true);

            view.setDateFromRange(fromStart, fromEnd);

            long toStart = toMillisFrom(false);
            long toEnd = toMillisTo(false);

            view.setDateToRange(toStart, toEnd);
        } else {
            view.hideCustomDates();
            // The converter returns the filter to use from now on, and the field is replaced with
            // it.
            filter = dateConverter.applyDateOption(filter);
        }
    }

    @Override
    public void setSearchTerm(String searchTerm) {
        filter.setSearchTerm(searchTerm);
    }

    @Override
    public void start() {
        trackingService.trackScreen("OrderHistorySearch");
    }

    @Override
    public void loadFilter(BusEvents.OrderHistoryFilterEvent event) {
        if (event != null) {
            filter = event;
        } else {
            filter = new BusEvents.OrderHistoryFilterEvent();
        }

        // The converter receives the original event, which may be null, rather than the newly
        // created filter.
        OrderHistoryFilterDisplayItem item = filterConverter.convert(event);
        filter.setSearchTermType(item.getSearchTermType());

        // Runs the date-option logic, so a non-custom option already rewrites the filter before
        // the view shows the item.
        setDateOptionType(item.getSelectedDateType());

        view.setApplyButtonText(Strings.get("order_history_search_apply_search"));
        view.showFilter(item);
    }
}
