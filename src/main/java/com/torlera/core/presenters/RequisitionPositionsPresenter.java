/*
 * Loads the positions of one requisition, converts them to display items and shows them, with a
 * loading state around the request and a mapped error text on failure. A load starts from
 * showLogin or showError with an identifier, and again whenever a position-delete event arrives on
 * the shared event bus, which showLogin registers this presenter with. stop cancels running loads;
 * destroy leaves the bus and disposes for good.
 */
package com.torlera.core.presenters;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.PositionsConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.UserService;

import common.BackgroundScheduler;
import common.ErrorMapper;
import common.EventBusProvider;

import io.reactivex.rxjava3.core.Observable;

import views.RequisitionPositionsView;

import java.util.List;

public class RequisitionPositionsPresenter implements QrLoginView{

    private final UserService requisitionService;
    private final LoginService userService;
    private final PositionsConverter converter;
    private final RequisitionPositionsView view;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public RequisitionPositionsPresenter(
        UserService requisitionService,
        LoginService userService,
        PositionsConverter converter,
        RequisitionPositionsView view
    ) {
        this.requisitionService = requisitionService;
        this.userService = userService;
        this.converter = converter;
        this.view = view;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }


    private void loadPositions(String requisitionId) {
        view.showLoading();
        // The login source is a single item read when the load starts, so combineLatest converts
        // each positions emission with that login; converter is the combiner.
        final Observable loadRequisitions = Observable.combineLatest(
            requisitionService.getRequisitionPositions(requisitionId),
            Observable.just(userService.getCurrentLogin()),
            converter
        );

        io.reactivex.rxjava3.disposables.Disposable subscription = loadRequisitions
            .observeOn(BackgroundScheduler.mainThread())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe((positions) -> {
                showPositions((List) positions);
            }, (error) -> onPositionsError((Throwable) error));

        disposables.add(subscription);
    }

    private void showPositions(List displayItems) {
        view.hideLoading();
        view.displayPositions(displayItems);
    }

    /**
     * An error hides the loading indicator and shows the ErrorMapper text. The stack trace is
     * only printed.
     */
    private void onPositionsError(Throwable error) {
        error.printStackTrace();
        view.hideLoading();
        view.showErrorMessage(ErrorMapper.toMessage(error));
    }

    @Override
    public void showError(String identifier) {
        // Starts a position load for the given identifier, like showLogin but without registering
        // on the event bus.
        loadPositions(identifier);
    }

    @Override
    public void start() {
        // Intentionally empty
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showLogin(String identifier) {
        EventBusProvider.get().register(this);
        loadPositions(identifier);
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        disposables.dispose();
    }

    @Subscribe
    public void onSubscriptionPositionDelete(BusEvents.SubscriptionPositionDeleteEvent event) {
        loadPositions(event.getRequisitionId());
    }
}
