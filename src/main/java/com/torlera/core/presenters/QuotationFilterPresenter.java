/*
 * Edits a quotation filter held in one mutable QuotationFilterEvent and, once confirmed, publishes
 * it. showFilterEvent must run first: it installs the event, renders the mapped view model and
 * replays the period and activity choices. Other handlers read filterEvent and throw
 * NullPointerException before that. Date handlers write the start or end into the event and turn
 * the stored strings into epoch millis, using the yyyy-MM-dd pattern, to bound the pickers. The
 * start runs from twelve months ago to the chosen end, and the end from the chosen start to now.
 * clearFilter rejects a filter with neither activity option; otherwise it posts, saves, tracks and
 * closes.
 */
package com.torlera.core.presenters;


import common.EventBusProvider;
import common.QuotationFilterState;
import common.Strings;

import com.torlera.core.helpers.converters.DateFormatter;
import com.torlera.core.helpers.converters.QuotationFilterMapper;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.views.QuotationFilterDisplayItem;
import com.torlera.core.services.TrackingService;

public class QuotationFilterPresenter implements QuotationFilterView {
    /**
     * Null until showFilterEvent runs; replaced by the store's result whenever a non-custom period
     * is chosen.
     */
    private QuotationFilterEvent filterEvent;
    private final QuotationFilterMapper displayItemMapper;
    private final QuotationFilterState filterStore;
    private final app.presenter.QuotationFilterView view;
    private final TrackingService quotationService;

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    // Opens the date picker for the start (isFrom) or the end of the period
    @Override
    public void setFilterLoading(boolean isFrom) {
        // For the start picker the bounds are twelve months ago up to the current end. For the end
        // picker they are the current start up to now. This keeps the start from passing the end.
        view.showDatePicker(this.getPeriodText(isFrom), isFrom ? this.twelveMonthsAgoMillis() : this.periodFromMillis(), isFrom ? this.periodToMillis() : this.nowMillis(), isFrom, Strings.get("order_history_search_select_date"), Strings.get("common_ok"), Strings.get("STR_Cancel"));
    }

    private long periodFromMillis() {
        return DateFormatter.toMillis(filterEvent.getPeriodFrom(), "yyyy-MM-dd");
    }

    @Override
    public void clearFilter() {
        // With both activity options off the user gets an alert and nothing is posted, saved or
        // tracked.
        if (!filterEvent.isShowActive() && !filterEvent.isShowInactive()) {
            view.showAlert(Strings.get("quotation_filter_no_activity_title"), Strings.get("quotation_filter_no_activity_message"), Strings.get("common_ok"));
            return;
        }

        // The event is posted before it is saved, and the tracking label and value are then taken
        // from the store for this same event.
        EventBusProvider.get().post(filterEvent);
        filterStore.save(filterEvent);

        quotationService.trackQuotationFilter(filterStore.getTrackingLabel(this.filterEvent),
                this.filterEvent.getPeriodType(), filterStore.getTrackingValue(this.filterEvent));

        view.close();
    }

    @Override
    public void showFilterMessage(String message) {
        this.filterEvent.setSearchTerm(message);
    }

    @Override
    public void showFilterStatus(String id, boolean isDone) {
        // Any id other than the two activity options is ignored.
        if ("ACTIVITY_OPTION_ACTIVE".equals(id)) {
            filterEvent.setShowActive(isDone);
            return;
        }

        if ("ACTIVITY_OPTION_INACTIVE".equals(id)) {
            filterEvent.setShowInactive(isDone);
        }
    }

    @Override
    public void showFilterTitle(String title) {
        // After a new end is chosen, the start picker's upper bound moves to that end.
        filterEvent.setPeriodTo(title);
        String periodTo = DateFormatter.format(title, "yyyy-MM-dd");

        view.showSelectedDate(periodTo, false);
        view.setPeriodFromRange(twelveMonthsAgoMillis(), periodToMillis());
    }

    private String getPeriodText(boolean isFrom) {
        return isFrom ? filterEvent.getPeriodFrom() : filterEvent.getPeriodTo();
    }

    private long nowMillis() {
        return new org.joda.time.DateTime().getMillis();
    }

    private long periodToMillis() {
        return DateFormatter.toMillis(filterEvent.getPeriodTo(), "yyyy-MM-dd");
    }

    @Override
    public void start() {
        quotationService.trackScreen("QuotationFilter");
    }

    public QuotationFilterPresenter(app.presenter.QuotationFilterView view, QuotationFilterState filterStore, QuotationFilterMapper displayItemMapper, TrackingService quotationService) {
        this.view = view;
        this.filterStore = filterStore;
        this.displayItemMapper = displayItemMapper;
        this.quotationService = quotationService;
    }

    @Override
    public void showFilterHint(String periodType) {
        filterEvent.setPeriodType(periodType);

        if ("PERIOD_OPTION_CUSTOM".equals(periodType)) {
            // Without dates yet the custom period starts as the whole range the pickers offer.
            if (filterEvent.getPeriodFrom() == null) {
                // Both dates are set only when no start exists yet, making the default span twelve
                // months ago to today; setPeriodFrom returns the event, which allows the chained
                // setPeriodTo.
                filterEvent.setPeriodFrom(new org.joda.time.LocalDate().minusMonths(12).toString()).setPeriodTo(new org.joda.time.LocalDate().toString());
            }
            String periodFrom = filterEvent.getPeriodFrom();
            String periodTo = filterEvent.getPeriodTo();
            periodFrom = DateFormatter.format(periodFrom, "yyyy-MM-dd");
            periodTo = DateFormatter.format(periodTo, "yyyy-MM-dd");

            // The view gets both the formatted text and the raw stored strings for each date.
            view.showCustomPeriod(periodFrom, periodTo, filterEvent.getPeriodFrom(), filterEvent.getPeriodTo());
            view.setPeriodFromRange(twelveMonthsAgoMillis(), periodToMillis());
            view.setPeriodToRange(periodFromMillis(), nowMillis());
            return;
        }

        view.hideCustomPeriod();
        // applyPeriod may return a different event, so the field is reassigned rather than the old
        // event kept.
        filterEvent = filterStore.applyPeriod(filterEvent);
    }

    @Override
    public void showFilterError(String date) {
        // A new start moves the end picker's lower bound to that start, with today as its upper
        // bound.
        filterEvent.setPeriodFrom(date);
        String periodFrom = DateFormatter.format(date, "yyyy-MM-dd");

        view.showSelectedDate(periodFrom, true);
        view.setPeriodToRange(periodFromMillis(), nowMillis());
    }

    private long twelveMonthsAgoMillis() {
        return new org.joda.time.DateTime().minusMonths(12).getMillis();
    }

    @Override
    public void showFilterEvent(QuotationFilterEvent event) {
        if (event != null) {
            filterEvent = event;
        } else {
            // A null argument gets a fresh event so that the handlers below have one to write
            // into.
            filterEvent = new QuotationFilterEvent();
        }

        // The mapper receives the argument as given, including null, not the replacement event.
        QuotationFilterDisplayItem viewModel = displayItemMapper.convert(event);

        view.showFilter(viewModel);
        // Replays the selected period, which for a non-custom period may replace filterEvent
        // through applyPeriod.
        showFilterHint(viewModel.getSelectedPeriod());

        // Both activity keys must be in the view model's map; get returns null for a missing key
        // and isChecked would then throw.
        showFilterStatus("ACTIVITY_OPTION_ACTIVE",
                viewModel.getActivityOptions().get("ACTIVITY_OPTION_ACTIVE").isChecked());

        showFilterStatus("ACTIVITY_OPTION_INACTIVE",
                viewModel.getActivityOptions().get("ACTIVITY_OPTION_INACTIVE").isChecked());
    }
}
