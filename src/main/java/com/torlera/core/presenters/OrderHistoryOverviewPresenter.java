/*
 * Fetches the orders once on start and keeps them in memory. Every later change reruns showOrders
 * over that stored list without a new request: a filter arriving on the bus, or a sort toggle.
 * showOrders filters with matches, formats prices, reverses for oldest first, and then updates the
 * list, the search info and the empty hint. Several overrides of the view interface take on other
 * roles, as their doc comments say. Both item callbacks open the same detail.
 */
package com.torlera.core.presenters;

import app.presenter.OrderHistoryView;

import com.torlera.core.helpers.converters.OrderHistoryDetailConverter;
import com.torlera.core.helpers.converters.OrderHistoryFilterFormatter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.models.services.GetOrderHistoryResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem;
import com.torlera.core.services.OrderHistoryService;
import com.torlera.core.services.TrackingService;

import com.google.common.eventbus.Subscribe;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.Strings;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order history list: loads the customer's orders, narrows them by the filter (search term on
 * an article number of its positions or on the order number, by the filter's search type; date
 * range), sorts them newest or oldest first and opens an order's detail.
 */
public class OrderHistoryOverviewPresenter implements OrderHistoryOverviewView {

    private final OrderHistoryView view;
    private final OrderHistoryService orderHistoryService;
    private final TrackingService tracking;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as an empty filter event. applyFilter replaces it whole, and showError hands the
     * current one to the filter sheet.
     */
    private BusEvents.OrderHistoryFilterEvent filter = new BusEvents.OrderHistoryFilterEvent();
    /**
     * The full, unfiltered list from the last successful load. It is never null, because start
     * swaps a null response list for an empty one.
     */
    private List<GetOrderHistoryResponse.Order> orders = new ArrayList<>();
    /**
     * False keeps the order the service returned; true reverses it. showProgress flips it.
     */
    private boolean oldestFirst;

    public OrderHistoryOverviewPresenter(OrderHistoryView view, OrderHistoryService orderHistoryService,
                                         TrackingService tracking) {
        this.view = view;
        this.orderHistoryService = orderHistoryService;
        this.tracking = tracking;
        // The filter screen posts the chosen filter on the bus (applyFilter); destroy unregisters.
        EventBusProvider.get().register(this);
    }

    @Override
    public void start() {
        tracking.trackOrderHistoryOpened();
        view.setTitle(Strings.get("order_history_title"));
        view.showLoading();
        // The service is asked with null as its argument. On failure the view gets an error text
        // and orders keep their earlier value.
        disposables.add(orderHistoryService.getOrders(null)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(response -> {
                    orders = response.getOrders() != null ? response.getOrders() : new ArrayList<>();
                    showOrders();
                }, error -> view.showError(new ErrorText(Strings.get("error_title"), Strings.get("order_history_error")))));
    }

    /** The filter sheet's answer: the list is narrowed to it. */
    @Subscribe
    public void applyFilter(BusEvents.OrderHistoryFilterEvent event) {
        filter = event;
        showOrders();
    }

    private void showOrders() {
        List<OrderHistoryOverviewDisplayItem> items = new ArrayList<>();
        // A fresh format is made on each call, in the default locale with exactly two decimals:
        // 1234.5 becomes 1,234.50 in an English locale.
        NumberFormat price = NumberFormat.getNumberInstance();
        price.setMinimumFractionDigits(2);
        price.setMaximumFractionDigits(2);
        for (GetOrderHistoryResponse.Order order : orders) {
            if (matches(order)) {
                items.add(new OrderHistoryOverviewDisplayItem(order.getOrderNumber(), order.getOrderDate(),
                        OrderHistoryDetailConverter.statusText(order.getStatus()), price.format(order.getTotalNetPrice())));
            }
        }
        // Reversal happens after filtering and only on the display items, so the stored list keeps
        // the service's order and two toggles restore it.
        if (oldestFirst) {
            Collections.reverse(items);
        }
        String term = filter.getSearchTerm();
        // Search info is shown only when a non-empty term or a date bound is set.
        if ((term != null && !term.isEmpty()) || filter.getDateFrom() != null || filter.getDateTo() != null) {
            view.showSearchInfo(OrderHistoryFilterFormatter.formatSearchTerm(filter),
                    OrderHistoryFilterFormatter.formatDateOption(filter));
        }
        view.showOrders(items);
        view.showContent();
        // No orders and no matching orders both end here, with the hint over an empty list.
        if (items.isEmpty()) {
            view.showHint(Strings.get("order_history_empty"));
        } else {
            view.fadeOutHint();
        }
    }

    private boolean matches(GetOrderHistoryResponse.Order order) {
        String term = filter.getSearchTerm();
        // A missing order date becomes "", which fails any non-empty from bound and passes a to
        // bound.
        String date = order.getOrderDate() != null ? order.getOrderDate() : "";
        // Dates compare as text with inclusive bounds, so text order matches date order only when
        // dates and bounds share a year-month-day layout. Term matching is case-sensitive. The
        // type "ORDERNUMBER" searches the order number; any other type, null included, searches
        // the positions' article numbers. For example, term 123 matches order number A1234.
        return (term == null || term.isEmpty() || ("ORDERNUMBER".equals(filter.getSearchTermType())
                        ? order.getOrderNumber().contains(term) : holdsArticle(order, term)))
                && (filter.getDateFrom() == null || date.compareTo(filter.getDateFrom()) >= 0)
                && (filter.getDateTo() == null || date.compareTo(filter.getDateTo()) <= 0);
    }

    /** Whether one of the order's positions has an article number holding term (the filter's default search type). */
    private static boolean holdsArticle(GetOrderHistoryResponse.Order order, String term) {
        // Orders without positions, and positions without a product number, never match; the first
        // hit ends the loop.
        if (order.getPositions() != null) {
            for (GetOrderDetailResponse.Position position : order.getPositions()) {
                if (position.getProductNumber() != null && position.getProductNumber().contains(term)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen is set up: sorting is offered. */
    @Override
    public void showContent() {
        view.showSortButton();
    }

    /** The filter button: the filter sheet opens with the current filter. */
    @Override
    public void showError() {
        view.onFilterEvent(filter);
    }

    /** The sort button: newest first and oldest first take turns. */
    @Override
    public void showProgress() {
        oldestFirst = !oldestFirst;
        showOrders();
    }

    @Override
    public void showOverview(OrderHistoryOverviewDisplayItem item) {
        view.openOrderDetail(item.getOrderNumber());
    }

    @Override
    public void showOrderOverview(OrderHistoryOverviewDisplayItem item) {
        view.openOrderDetail(item.getOrderNumber());
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        // Unregistering stops filter events, and clearing drops an in-flight load so it cannot
        // update the view.
        EventBusProvider.get().unregister(this);
        disposables.clear();
    }
}
