package com.torlera.core.presenters;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.PositionsConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.UserService;

import common.BackgroundScheduler;
import common.ErrorMessages;
import common.EventBusProvider;

import dd.c_2;

import views.RequisitionPositionsView;

import java.util.List;

/**
 * Loads and shows the positions of one requisition. It reloads them when a
 * SubscriptionPositionDeleteEvent arrives on the shared event bus.
 */
public class RequisitionPositionsPresenter implements QrLoginView{

    private final UserService requisitionService;
    private final LoginService userService;
    private final PositionsConverter converter;
    private final RequisitionPositionsView view;
    private final ed.a_2 disposables;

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
        this.disposables = new ed.a_2();
    }


    private void loadPositions(String requisitionId) {
        view.showLoading();
        // getCurrentLogin is read when loadPositions runs, not when the positions arrive.
        // converter builds display items from the positions and that login.
        final c_2 loadRequisitions = c_2.m(
            requisitionService.getRequisitionPositions(requisitionId),
            c_2.N(userService.getCurrentLogin()),
            converter
        );

        ed.c_2 subscription = loadRequisitions
            .Q(BackgroundScheduler.mainThread())
            .h0(td.a_2.b())
            .e0((positions) -> {
                showPositions((List) positions);
            }, (error) -> onPositionsError((Throwable) error));

        disposables.b(subscription);
    }

    private void showPositions(List displayItems) {
        view.hideLoading();
        view.displayPositions(displayItems);
    }

    /**
     * An error hides the loading indicator and shows the ErrorMessages text. The stack trace is
     * only printed.
     */
    private void onPositionsError(Throwable error) {
        error.printStackTrace();
        view.hideLoading();
        view.showErrorMessage(ErrorMessages.from(error));
    }

    @Override
    public void showError(String identifier) {
        loadPositions(identifier);
    }

    @Override
    public void start() {
        // Intentionally empty
    }

    @Override
    public void stop() {
        disposables.d();
    }

    @Override
    public void showLogin(String identifier) {
        // The registration stays until destroy, so delete events keep reloading positions after
        // stop.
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
        // Reloads whichever requisition the event names.
        loadPositions(event.getRequisitionId());
    }
}
