/*
 * Loads the subscriptions overview, picks the subscription whose id equals the requisition id, and
 * shows it as five label-value form fields. load registers for bus events and reads through the
 * cache; retry and a position-delete event reload from the server. Each load shows loading first
 * and hides it on success or failure. Any failure, including an id that is not found, shows one
 * error with a retry button.
 */
package com.torlera.core.presenters;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.SubscriptionsDisplayItem;
import com.torlera.core.services.UserService;

import common.BackgroundScheduler;
import common.ErrorMapper;
import common.EventBusProvider;
import common.Strings;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import views.RequisitionFieldsView;

/**
 * The fields of one requisition (subscription): name, interval, next delivery, state and the number
 * of articles, as the subscriptions overview has them; asked again when the cart tab deletes a position.
 */
public class RequisitionFieldsPresenter implements BasePresenter {

    private final UserService userService;
    private final SubscriptionConverter converter;
    private final RequisitionFieldsView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RequisitionFieldsPresenter(UserService userService, SubscriptionConverter converter, RequisitionFieldsView view) {
        this.userService = userService;
        this.converter = converter;
        this.view = view;
    }

    public void load(String requisitionId) {
        // Registration comes before the first load, so a delete event during that load already
        // triggers a reload; destroy's unregister is what stops these events.
        EventBusProvider.get().register(this);
        load(requisitionId, true);
    }

    @Subscribe
    public void onSubscriptionPositionDelete(BusEvents.SubscriptionPositionDeleteEvent event) {
        // Reloads the requisition named by the event, bypassing the cache.
        retry(event.getRequisitionId());
    }

    /** The error's button: asks the server again, past the cache. */
    public void retry(String requisitionId) {
        load(requisitionId, false);
    }

    private void load(String requisitionId, boolean useCache) {
        view.showLoading();
        // subscribeOn puts the fetch and the map step on the io scheduler, so find and the
        // conversion run off the main thread; only the two result handlers touch the view, on the
        // main thread.
        disposables.add(userService.getSubscriptionsOverview(useCache)
                .map(response -> fields(find(response, requisitionId)))
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(fields -> {
                    view.hideLoading();
                    view.showFields(fields);
                }, error -> {
                    view.hideLoading();
                    // web_warning is the ErrorText's first value. The message comes from
                    // ErrorMapper for whatever failed, including find's NoSuchElementException.
                    view.showError(new ErrorText("web_warning", Strings.get("unknown_error_title"),
                            ErrorMapper.toMessage(error), Strings.get("STR_retry")));
                }));
    }

    private static GetSubscriptionsOverviewResponse.Subscription find(GetSubscriptionsOverviewResponse response, String requisitionId) {
        // The first subscription with an equal id wins. A null requisitionId never matches and
        // ends in the exception.
        for (GetSubscriptionsOverviewResponse.Subscription subscription : response.getSubscriptions()) {
            if (subscription.getId().equals(requisitionId)) {
                return subscription;
            }
        }
        throw new NoSuchElementException("no requisition " + requisitionId);
    }

    /**
     * The field order is fixed: name, interval, next delivery, state, article count. Labels come
     * from string keys and values from the converted display item.
     */
    private List<Object> fields(GetSubscriptionsOverviewResponse.Subscription subscription) {
        SubscriptionsDisplayItem item = converter.convert(subscription);
        List<Object> fields = new ArrayList<>();
        fields.add(new FormField(Strings.get("subscription_field_name"), item.getTitle()));
        fields.add(new FormField(Strings.get("subscription_field_interval"), item.getInterval()));
        fields.add(new FormField(Strings.get("subscription_field_next_delivery"), item.getNextRun()));
        fields.add(new FormField(Strings.get("subscription_field_state"), item.getStateText()));
        fields.add(new FormField(Strings.get("subscription_field_articles"), item.getArticleCount()));
        return fields;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // Clearing drops a pending load but keeps the container usable, so a later load still
        // works.
        disposables.clear();
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        // After dispose, anything added is disposed at once, so no load started after destroy
        // reaches the view.
        disposables.dispose();
    }
}
