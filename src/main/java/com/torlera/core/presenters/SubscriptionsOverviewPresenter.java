/*
 * Lists the user's subscriptions and deletes them on request. showLoading is the entry point: it
 * registers for event-bus updates, sets the title and loads with the cache allowed. hideLoading
 * reloads without the cache and clears the refresh indicator. Each load goes through
 * loadSubscriptions, which turns the overview response into a list of display items and hands it
 * to a callback chosen by the caller. After a position delete or update event, the next start
 * reloads the list.
 */
package com.torlera.core.presenters;

import ac.EmptyResultException;

import common.BackgroundScheduler;
import common.EventBusProvider;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.SubscriptionConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.DeleteSubscriptionResponse;
import com.torlera.core.models.services.GetSubscriptionsOverviewResponse;
import com.torlera.core.models.views.SubscriptionsDisplayItem;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UserService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.presenter.SubscriptionsListView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;

public class SubscriptionsOverviewPresenter implements SubscriptionsView {

    private final TrackingService tracker;
    private final SubscriptionsListView view;
    private final UserService subscriptionService;
    private final SubscriptionConverter converter;
    /**
     * stop clears the running loads and deletes so the presenter can run again, while destroy
     * disposes the container for good.
     */
    private final CompositeDisposable disposables;

    /**
     * Set by either bus handler and reset by the next start that reloads.
     */
    private boolean subscriptionsChanged;

    public SubscriptionsOverviewPresenter(TrackingService tracker,
                                          UserService subscriptionService,
                                          SubscriptionConverter converter,
                                          SubscriptionsListView view) {
        this.tracker = tracker;
        this.subscriptionService = subscriptionService;
        this.converter = converter;
        this.view = view;

        this.disposables = new CompositeDisposable();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void showSubscriptionList(SubscriptionsDisplayItem item) {
        view.openSubscription(item.getRequisitionId());
    }

    @Override
    public void showSubscriptionDetails(SubscriptionsDisplayItem item) {
        // Only editable items get the delete confirmation, which carries the requisition id back
        // for the delete call; all others get a warning.
        if (item.isEditable()) {
            view.showDeleteConfirm(Strings.get("subscription_delete_title"),
                    MessageFormat.format(Strings.get("subscription_delete_message"), item.getTitle()),
                    Strings.get("STR_Cancel"),
                    Strings.get("STR_confirm_delete"),
                    item.getRequisitionId());
        } else {
            view.showWarning(Strings.get("subscription_delete_error_progressed"));
        }
    }

    @Override
    public void showError(String message) {
        view.showLoadingMessage(Strings.get("subscription_delete_loading_message"));

        // The argument is the id to delete, and it is passed unchanged to tracking and to the
        // result message.
        disposables.add(subscriptionService.deleteSubscription(message)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onDeleteSuccess(message, response),
                        error -> onDeleteError(message, error)));
    }

    @Override
    public void showLoading() {
        EventBusProvider.get().register(this);

        this.view.setTitle(Strings.get("profile_subscriptions"));
        this.view.showLoading();

        // This callback clears the full loading state. The refresh and start callbacks differ only
        // in which indicator they clear.
        loadSubscriptions(new SubscriptionsCallback() {
            @Override
            public void onLoaded(List items) {
                view.hideLoading();
                view.showSubscriptions(items);
            }

            @Override
            public void onError(Throwable error) {
                view.hideLoading();

                onLoadError(error);
            }
        }, true);
    }

    @Override
    public void hideLoading() {
        // The cache is bypassed so that a refresh shows fresh data.
        loadSubscriptions(new SubscriptionsCallback() {
            @Override
            public void onLoaded(List items) {
                view.hideRefreshing();
                view.showSubscriptions(items);
            }

            @Override
            public void onError(Throwable error) {
                view.hideRefreshing();

                onLoadError(error);
            }
        }, false);
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);

        this.disposables.dispose();
    }

    @Subscribe
    public void onSubscriptionPositionDelete(BusEvents.SubscriptionPositionDeleteEvent event) {
        subscriptionsChanged = true;
    }

    @Subscribe
    public void onSubscriptionPositionUpdate(BusEvents.SubscriptionPositionUpdateEvent event) {
        subscriptionsChanged = true;
    }

    @Override
    public void start() {
        tracker.trackScreen("SubscriptionsOverview");

        if (subscriptionsChanged) {
            // Reset before loading, so a failed reload is not retried on the next start unless
            // another event arrives.
            subscriptionsChanged = false;

            // No indicator is shown for this reload, so the callback only updates the list or
            // reports the error.
            loadSubscriptions(new SubscriptionsCallback() {
                @Override
                public void onLoaded(List items) {
                    view.showSubscriptions(items);
                }

                @Override
                public void onError(Throwable error) {
                    onLoadError(error);
                }
            }, true);
        }
    }

    private void onDeleteSuccess(String message, DeleteSubscriptionResponse response) {
        tracker.trackSubscriptionDelete(message, "success");

        // The last argument tells the view whether the delete failed: it is false here and true in
        // onDeleteError.
        this.view.showDeleteResult(Strings.get("subscription_delete_success"), message, false);
    }

    private void onDeleteError(String message, Throwable error) {
        error.printStackTrace();

        tracker.trackSubscriptionDelete(message, "error-unknown");

        this.view.showDeleteResult(Strings.get("subscription_delete_unknown_error"), message, true);
    }

    private void onLoadError(Throwable error) {
        error.printStackTrace();

        String message = Strings.get("subscription_unknown_error_message");
        String category = "web_warning";

        // An empty result gets its own text and the interface_refresh category. Every other error
        // uses the unknown-error text and the web_warning category.
        if (error instanceof EmptyResultException) {
            message = Strings.get("subscriptions_empty_error_message");
            category = "interface_refresh";
        }

        view.showNotification(category, message);
    }

    private static ObservableSource<GetSubscriptionsOverviewResponse.Subscription> mapSubscriptions(GetSubscriptionsOverviewResponse response) {
        return Observable.fromIterable(response.getSubscriptions());
    }

    private void loadSubscriptions(SubscriptionsCallback callback, boolean useCache) {
        // Each response is flattened into its subscriptions, and the converter, used as a mapping
        // function, converts each one. toList collects them all into one list once the source
        // completes, so the callback gets one list covering every emitted response, or an empty
        // list if there are none.
        disposables.add(
                subscriptionService.getSubscriptionsOverview(useCache)
                        .flatMap(response -> mapSubscriptions(response))
                        .map(converter)
                        .toList()
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(callback::onLoaded, callback::onError));
    }

    /**
     * Lets each caller choose which loading indicator to clear while all callers share the same
     * load pipeline.
     */
    private interface SubscriptionsCallback {
        void onLoaded(List items);

        void onError(Throwable error);
    }
}
