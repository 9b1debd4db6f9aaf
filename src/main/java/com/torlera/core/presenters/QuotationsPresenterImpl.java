/*
 * Loads quotations through the service, keeps the quotes that match the current filter, converts
 * them with the filter store and shows them. An empty result becomes NoFilterResultsException,
 * which shows a dialog. New filters arrive on the event bus and are only recorded; the list
 * reloads on the next start(). showLoading() registers on the bus and does the first load, and
 * destroy() unregisters. The presenter also turns a quote into a shopping cart, showing the
 * progress per quote, and records opened quotes as seen in preferences.
 */
package com.torlera.core.presenters;

import exceptions.EmptyQuotationsException;
import ac.FeatureNotAvailableException;
import exceptions.NoFilterResultsException;

import common.BackgroundScheduler;
import common.Strings;
import common.EventBusProvider;
import common.QuotationFilterState;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.QuotationFilterLabels;
import com.torlera.core.helpers.converters.QuotationFilterStore;
import com.torlera.core.models.presenters.QuotationFilterEvent;
import com.torlera.core.models.services.CreateShoppingCartFromQuoteResponse;
import com.torlera.core.models.services.GetQuotesListResponse;
import com.torlera.core.models.views.QuotationOverviewDisplayItem;
import com.torlera.core.services.QuotationsService;
import com.torlera.core.services.ShoppingCartService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.schedulers.Schedulers;

import support.StringListUtils;

import platform.PreferencesStore;

import io.reactivex.rxjava3.functions.Consumer;

import app.presenter.QuotationsView;

import java.util.List;

public class QuotationsPresenterImpl implements QuotationOverviewView {
    private final QuotationsView view;
    private final QuotationsService quotationsService;
    private final QuotationFilterStore filterStore;
    private final QuotationFilterLabels filterLabels;
    /**
     * Supplies the initial filter and decides for each quote whether it matches the filter.
     */
    private final QuotationFilterState filterState;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService trackingService;
    private final PreferencesStore preferences;

    private final ShoppingCartService cartService;

    // Filter information
    private QuotationFilterEvent appliedFilter;
    /**
     * Set by showQuotations and onApplyFilters, and consumed by applyPendingFilter. When true, the
     * list must reload before it is shown again.
     */
    private boolean filterPending;

    public QuotationsPresenterImpl(
            final QuotationsView view,
            final QuotationsService quotationsService,
            final TrackingService trackingService,
            final QuotationFilterStore filterStore,
            final QuotationFilterLabels filterLabels,
            final QuotationFilterState filterState,
            final ShoppingCartService cartService,
            final PreferencesStore preferences) {
        this.view = view;
        this.quotationsService = quotationsService;
        this.trackingService = trackingService;
        this.filterStore = filterStore;
        this.cartService = cartService;
        this.filterLabels = filterLabels;
        this.filterState = filterState;
        this.preferences = preferences;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        trackingService.trackScreen("QuotationOverview");

        // Reload if filters were applied in the meantime
        applyPendingFilter();
    }

    /**
     * Registers this object on the event bus so onApplyFilters receives events. destroy() is the
     * matching unregister. Then it performs the first, non-refresh load.
     */
    @Override
    public void showLoading() {
        // Register a subscriber to update the filters
        EventBusProvider.get().register(this);

        // Load quotes
        view.setTitle(Strings.get("profile_quotations"));
        view.dismiss();
        // The first load uses the stored filter, which may be null. A null filter means no filter
        // summary is flagged.
        appliedFilter = filterState.getFilter();
        reloadQuotes();
    }

    @Override
    public void hideLoading() {
        // A pull-to-refresh load with refresh=true. Both outcomes stop the refresh indicator, but
        // unlike reloadQuotes the filter summary is not redrawn.
        loadQuotes(appliedFilter, true,
                quotes -> showMoreQuotes((List) quotes),
                error -> onLoadMoreError((Throwable) error));
    }

    @Override
    public void showQuotations() {
        // Apply filters
        filterPending = true;

        // Clear filter information
        appliedFilter = null;
        // The stored filter is cleared as well, so a later showLoading() cannot bring back the old
        // filter.
        filterState.setFilter(null);

        // filterPending was just set to true, so this call always dismisses the view and reloads
        // at once.
        applyPendingFilter();
    }

    @Override
    public void showEmptyState() {
        // Passes the current filter, possibly null, to the filter screen.
        view.openFilters(appliedFilter);
    }

    @Override
    public void showQuotationDetail(final QuotationOverviewDisplayItem quotation) {
        // The id is captured so the async callbacks update the row that started the request.
        final String quotationId = quotation.getQuotationId();

        // Show loading indicator
        view.setAddToCartState(quotationId, QuotationOverviewDisplayItem.AddToCartState.LOADING);

        // Creates the cart with a null second argument. The result arrives on the main thread and
        // ends the LOADING state of that row.
        disposables.add(
                cartService.createCartFromQuote(quotationId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(response -> onAddToCartSuccess(quotationId, (CreateShoppingCartFromQuoteResponse) response),
                                throwable -> onAddToCartError(quotationId, (Throwable) throwable))
        );
    }

    @Override
    public void onQuotationEdit(final QuotationOverviewDisplayItem quotation) {
        // The quote is opened first and then marked as seen.
        view.openQuotation(quotation.getQuotationId());
        markQuoteSeen(quotation.getQuotationId());
    }

    @Override
    public void onQuotationShare(final QuotationOverviewDisplayItem quotation) {
        markQuoteSeen(quotation.getQuotationId());
        // Marks the quote as seen, then asks the view for confirmation with localized title,
        // description and button texts.
        view.showAddToCartConfirmation(quotation, Strings.get("quotes_add_to_cart_title"), Strings.get("quotes_add_to_cart_description"), Strings.get("common_ok"), Strings.get("camera_error_dismiss"));
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        // Unregistering first stops filter events from reaching a presenter whose subscriptions
        // are already gone.
        disposables.dispose();
    }

    /**
     * Flattens the response into single quotes, drops those that do not match the filter, converts
     * the rest and collects them. For example, 5 quotes with 2 matches delivers a list of 2 to
     * onSuccess. With 0 matches, requireNonEmpty throws and onError receives
     * NoFilterResultsException.
     */
    private void loadQuotes(QuotationFilterEvent filter, boolean refresh, Consumer onSuccess, Consumer onError) {
        disposables.add(quotationsService.getQuotes(filter, refresh)
                        .flatMap(response -> toQuotesObservable((GetQuotesListResponse) response))
                        .filter(quote -> matchesFilter(filter, (GetQuotesListResponse.Quote) quote))
                        .map(this.filterStore)
                        .toList()
                        .map(quotes -> requireNonEmpty((List) quotes))
                        .subscribeOn(Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(onSuccess, onError)
        );
    }

    @Subscribe
    public void onApplyFilters(final QuotationFilterEvent filter) {
        filterPending = true;
        this.appliedFilter = filter;
    }

    private void showQueryError(Throwable e) {
        // Maps the error type to an icon key and a message. Any type not listed gets the warning
        // icon and the unknown-error text.
        if (e instanceof EmptyQuotationsException) {
            view.showDialog("wuerth_information", Strings.get("quotations_empty_message"));
        } else if (e instanceof FeatureNotAvailableException) {
            view.showDialog("web_warning", Strings.get("quotations_feature_not_available"));
        } else if (e instanceof NoFilterResultsException) {
            view.showDialog("wuerth_filter", Strings.get("error_filter_no_results"));
        } else {
            view.showDialog("web_warning", Strings.get("quotations_unknown_error"));
        }
    }

    /**
     * Turns one response into a stream of its quotes, so the filter is applied to each quote in
     * turn.
     */
    private static ObservableSource toQuotesObservable(GetQuotesListResponse response) {
        return Observable.fromIterable(response.getQuotes());
    }

    private boolean matchesFilter(QuotationFilterEvent event, GetQuotesListResponse.Quote quote) {
        return filterState.matches(quote, event);
    }

    private static List requireNonEmpty(List list) {
        // An exception thrown inside map() is passed on by Rx as an error, so an empty list
        // reaches the error consumer.
        if (0 == list.size()) {
            throw new NoFilterResultsException();
        } else {
            return list;
        }
    }

    private void showQuotes(List quotes) {
        view.clear();
        // The label helpers get appliedFilter even when it is null, and the final flag tells the
        // view whether a filter is active.
        view.showFilterSummary(this.filterLabels.getTitle(this.appliedFilter), this.filterLabels.getSubtitle(this.appliedFilter), this.filterLabels.getDescription(this.appliedFilter), this.appliedFilter != null);
        view.showQuotes(quotes);
    }

    private void onLoadError(Throwable error) {
        // A failed load also redraws the filter summary, so the active filter stays visible next
        // to the error dialog.
        error.printStackTrace();
        view.clear();
        view.showFilterSummary(this.filterLabels.getTitle(this.appliedFilter), this.filterLabels.getSubtitle(this.appliedFilter), this.filterLabels.getDescription(this.appliedFilter), this.appliedFilter != null);
        this.showQueryError(error);
    }

    private void onAddToCartSuccess(String quotationId, CreateShoppingCartFromQuoteResponse response) {
        // This status only adds a warning. The row is still set to SUCCESS afterwards.
        if ("ERROR_TRANSFER_COST_UNITS_FAILED".equals(response.getStatusCode())) {
            // Show warning
            view.showAlert(Strings.get("general_hint"), Strings.get("add_quote_to_cart_error_transfer_cost_units_description"), Strings.get("STR_OK"));
        }

        // Stop loading indicator
        view.setAddToCartState(quotationId, QuotationOverviewDisplayItem.AddToCartState.SUCCESS);
    }

    private void onAddToCartError(String quotationId, Throwable error) {
        // Failure only changes the row state. No dialog is shown.
        error.printStackTrace();
        // Show error message
        view.setAddToCartState(quotationId, QuotationOverviewDisplayItem.AddToCartState.FAILED);
    }

    private void showMoreQuotes(List quotes) {
        view.stopRefreshing();
        view.showQuotes(quotes);
    }

    private void onLoadMoreError(Throwable error) {
        view.stopRefreshing();
        showQueryError(error);
    }

    private void reloadQuotes() {
        loadQuotes(appliedFilter, false,
                quotes -> showQuotes((List) quotes),
                error -> onLoadError((Throwable) error));
    }

    private void markQuoteSeen(String quotationId) {
        // The seen ids are stored as one string, and a missing key yields an empty default.
        List seenQuotes = StringListUtils.split(preferences.getString("preferences_seen_quotes", ""));
        // The contains check keeps each id in the list once, even if the quote is opened
        // repeatedly.
        if (!seenQuotes.contains(quotationId)) {
            seenQuotes.add(quotationId);
        }
        preferences.putString("preferences_seen_quotes", StringListUtils.join(seenQuotes, ";"));
        // Called after the preference is written, so the service sees the updated seen list.
        quotationsService.updateSeenQuotes();
    }

    private void applyPendingFilter() {
        // The flag is reset before reloading, so one pending filter triggers exactly one reload.
        if (this.filterPending) {
            this.filterPending = false;
            this.view.dismiss();
            this.reloadQuotes();
        }
    }
}
