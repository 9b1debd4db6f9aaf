/*
 * Unlocks receipts for an entered invoice number and reports the outcome. hideLoading fills the
 * view with its texts. showTemplate shows a loading text and calls unlockService. On success it
 * shows a success text, waits timeoutMillis, then posts an UnlockReceiptsEvent, tracks success and
 * closes the view. On failure it tracks the ErrorMapper reason and shows an error. Subscriptions
 * share one CompositeDisposable, which stop clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.ErrorMapper;
import common.EventBusProvider;
import common.Strings;

import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.UnlockReceiptsResponse;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.UnlockService;

import views.UnlockInvoicesView;

import java.util.concurrent.TimeUnit;

public class UnlockInvoicesPresenter implements OrderTemplatesView {
    private final TrackingService tracker;
    private final UnlockService unlockService;

    private final UnlockInvoicesView view;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    /**
     * Delay in milliseconds between the success text and closing. It is package-private and not
     * final, so code in the same package can change it before showTemplate runs.
     */
    int timeoutMillis = 1000;

    public UnlockInvoicesPresenter(TrackingService tracker, UnlockService unlockService, UnlockInvoicesView view) {
        this.tracker = tracker;
        this.unlockService = unlockService;
        this.view = view;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.tracker.trackScreen("UnlockInvoices");
    }

    @Override
    public void hideLoading() {
        this.view.setup(
            Strings.get("unlock_invoices_title"),
            Strings.get("unlock_invoices_description"),
            Strings.get("invoice_number"),
            Strings.get("STR_Approve")
        );
    }

    @Override
    public void showTemplate(String id) {
        this.view.showLoading(Strings.get("invoice_number_validation_loading"));
        // The first observeOn puts showValidationSuccess on the main thread. delay then emits on
        // RxJava's computation scheduler, so the second observeOn returns to the main thread for
        // onUnlockSuccess. With the default 1000, the success text stays up one second before
        // close, while errors pass delay without waiting.
        this.disposables.add(
            this.unlockService.unlockReceipts(id)
                .observeOn(BackgroundScheduler.mainThread())
                .map(response -> this.showValidationSuccess((UnlockReceiptsResponse) response))
                .delay(timeoutMillis, TimeUnit.MILLISECONDS)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(
                    response -> onUnlockSuccess(id, (UnlockReceiptsResponse) response),
                    (throwable) -> onUnlockError(id, (Throwable) throwable)
                )
        );
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    private void onUnlockSuccess(String invoiceID, UnlockReceiptsResponse response) {
        EventBusProvider.get().post(new BusEvents.UnlockReceiptsEvent());
        this.tracker.trackUnlockInvoices(invoiceID, "success");
        this.view.close();
    }

    /**
     * Tracking records the reason from ErrorMapper for this invoice, while the user sees its
     * message under a fixed title.
     */
    private void onUnlockError(String invoiceID, Throwable error) {
        error.printStackTrace();

        String title = Strings.get("unlock_invoices_error_title");
        String message = ErrorMapper.toMessage(error);
        String reason = ErrorMapper.getReason(error);

        this.tracker.trackUnlockInvoices(invoiceID, reason);
        this.view.showError(title, message);
    }

    private UnlockReceiptsResponse showValidationSuccess(UnlockReceiptsResponse response) {
        // Runs as a side effect inside map: it shows the success text and passes the response on
        // unchanged to the delayed close.
        this.view.showSuccess(Strings.get("invoice_number_validation_success"));

        return response;
    }
}
