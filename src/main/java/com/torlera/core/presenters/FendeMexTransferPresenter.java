/*
 * Sends a transfer order for a url through TransferTracker, reports the outcome on the
 * AddressView, and records deactivator codes through TrackingService. submitTransfer leads to
 * sendTransferOrder, which shows a progress message, runs the transfer on the io scheduler and
 * handles its result on the main thread. Subscriptions sit in one CompositeDisposable that stop()
 * clears and destroy() disposes.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.usecases.TransferFendeMexOrderResult;
import com.torlera.core.services.TrackingService;

import common.BackgroundScheduler;
import common.Strings;

import interactors.TransferTracker;

import app.presenter.AddressView;

public class FendeMexTransferPresenter implements ShareView {

    private final AddressView view;
    private final TrackingService transferService;
    private final TransferTracker tracker;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public FendeMexTransferPresenter(AddressView view,
                                      TrackingService transferService,
                                      TransferTracker tracker) {
        this.view = view;
        this.transferService = transferService;
        this.tracker = tracker;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Branches on the result type: SUCCESS hands the url to the view, ERROR_TRANSFER_ORDER shows
     * the result's own error message, and any other type, null included, gets the generic
     * unknown-error text.
     */
    private void handleTransferResult(String url, TransferFendeMexOrderResult transferFendeMexOrderResult) {
        if (transferFendeMexOrderResult.getResultType() == TransferFendeMexOrderResult.ResultType.SUCCESS) {
            view.showError(url);
        } else if (transferFendeMexOrderResult.getResultType() == TransferFendeMexOrderResult.ResultType.ERROR_TRANSFER_ORDER) {
            view.showDialog(Strings.get("scan_and_go_transfer_order_error_title"),
                    transferFendeMexOrderResult.getErrorMessage()
            );
        } else {
            view.showDialog(Strings.get("scan_and_go_transfer_order_error_title"),
                    Strings.get("scan_and_go_transfer_order_unknown_error_message")
            );
        }
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void submitTransfer(String url) {
        sendTransferOrder(url);
    }

    void sendTransferOrder(final String url) {
        view.showMessage(Strings.get("order_ordering"));
        // doFinally refreshes the view once the stream completes, fails or is disposed, and a
        // stream error shows the same generic dialog as an unknown result type.
        disposables.add(tracker.transferOrder(url)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::refresh)
                .subscribe(transferFendeMexOrderResult -> handleTransferResult(url, (TransferFendeMexOrderResult) transferFendeMexOrderResult),
                        throwable -> view.showDialog(Strings.get("scan_and_go_transfer_order_error_title"),
                                Strings.get("scan_and_go_transfer_order_unknown_error_message")))
        );
    }

    @Override
    public void showDeactivated(String code) {
        view.showAddress(Strings.get("scan_and_go_deactivator_description"), Strings.get("scan_and_go_articles_neutralized"));
    }

    @Override
    public void trackDeactivator(String code) {
        // The code is sent as the event value under a fixed category.
        String eventCategory = "FendeMexDeactivator";
        transferService.trackEvent(eventCategory, code);
    }
}
