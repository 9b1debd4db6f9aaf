/*
 * Shows one receipt for payment and turns a chosen payment option into a payment URL that the view
 * opens. showMessage stores the receipt id and type and calls loadReceipt, which zips the fetched
 * receipt with the company config through receiptMapper on an io thread and delivers the result on
 * the main scheduler. receiptLoading records whether that load is in flight, so stop() can note
 * the interruption and start() can load again. Both kinds of request share requestSubscriptions,
 * which stop clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import app.presenter.PaymentView;

import com.torlera.core.helpers.converters.ReceiptMapper;
import com.torlera.core.models.services.GetReceiptPaymentUrlResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptPayment;
import com.torlera.core.services.PaymentService;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class ReceiptPaymentPresenter implements ReceiptPaymentView {

    private final ConfigService configService;
    private final PaymentView view;
    private final PaymentService paymentService;
    private final ReceiptMapper receiptMapper;
    private final TrackingService trackingService;

    /**
     * Set by showMessage and read by loadReceipt and selectPaymentOption, so they must be set
     * before either of those runs.
     */
    String receiptId;
    String receiptType;

    private final CompositeDisposable requestSubscriptions;
    /**
     * True from the start of loadReceipt until its success or error handler runs.
     */
    private boolean receiptLoading;
    private boolean receiptLoadInterrupted;

    public ReceiptPaymentPresenter(PaymentView view,
                                   ReceiptMapper receiptMapper,
                                   ConfigService configService,
                                   PaymentService paymentService,
                                   TrackingService trackingService) {
        this.view = view;
        this.receiptMapper = receiptMapper;
        this.configService = configService;
        this.paymentService = paymentService;
        this.trackingService = trackingService;

        this.requestSubscriptions = new CompositeDisposable();
    }

    private void onReceiptLoaded(ReceiptPayment receiptPayment) {
        receiptLoading = false;
        view.hideLoading();
        view.showReceiptPayment(receiptPayment);
    }

    private void onPaymentUrlLoaded(ReceiptPayment.PaymentOption paymentOption, GetReceiptPaymentUrlResponse getReceiptPaymentUrlResponse) {
        // The option value and the receipt id are tracked before the payment URL is handed to the
        // view.
        trackingService.trackReceiptPayment(paymentOption.getValue(), receiptId);
        view.hideProgressDialog();
        view.openPaymentUrl(getReceiptPaymentUrlResponse.getPaymentUrl());
    }

    private void onReceiptLoadError(Throwable throwable) {
        throwable.printStackTrace();

        // Reset on error as well, so a failed load is not retried by the next start().
        receiptLoading = false;
        view.hideLoading();
        view.showError(new ErrorText("web_warning",
                Strings.get("receipt_payment_error_unknown_title"),
                Strings.get("receipt_payment_error_unknown_message")));
    }

    private void onPaymentUrlError(Throwable throwable) {
        view.hideProgressDialog();
        view.showErrorDialog(new ErrorText(
                Strings.get("receipt_payment_error_unknown_title"),
                Strings.get("receipt_payment_error_unknown_message_urlcreation")));
    }

    void loadReceipt() {
        receiptLoading = true;
        view.showLoading();

        Observable getReceiptResponseMaybe = this.paymentService.getReceipt(this.receiptId);
        // just evaluates its argument at once on the calling thread, so the config used is the one
        // present when loadReceipt is called.
        Observable companyConfigMaybe = Observable.just(this.configService.getCompanyConfig());

        // Combines the receipt with the company config into the payment view model.
        Observable receiptPaymentMaybe = Observable.zip(getReceiptResponseMaybe, companyConfigMaybe, this.receiptMapper);

        // zip emits once both sources have emitted; since just supplies one config, at most one
        // view model results, and a failed receipt request goes to onReceiptLoadError.
        this.requestSubscriptions.add(receiptPaymentMaybe
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(receiptPayment -> onReceiptLoaded((ReceiptPayment) receiptPayment),
                        throwable -> onReceiptLoadError((Throwable) throwable)));
    }

    /**
     * A receipt load cancelled here is started again by start().
     */
    @Override
    public void stop() {
        // Example: a stop during a load sets receiptLoadInterrupted to true and cancels the load;
        // the next start resets the flag and calls loadReceipt once. A payment URL request
        // cancelled here is not restarted.
        this.receiptLoadInterrupted = this.receiptLoading;
        this.requestSubscriptions.clear();
    }

    @Override
    public void selectPaymentOption(ReceiptPayment.PaymentOption paymentOption) {
        // Either handler closes this progress dialog.
        this.view.showProgressDialog(Strings.get("preparing_payment"));
        this.requestSubscriptions.add(this.paymentService.getPaymentUrl(this.receiptId, this.receiptType, paymentOption.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(getReceiptPaymentUrlResponse -> onPaymentUrlLoaded(paymentOption, (GetReceiptPaymentUrlResponse) getReceiptPaymentUrlResponse),
                        throwable -> onPaymentUrlError((Throwable) throwable)));
    }

    @Override
    public void showMessage(String receiptId, String receiptType) {
        this.receiptId = receiptId;
        this.receiptType = receiptType;

        this.view.setTitle(Strings.get("receipt_payment_title"));

        loadReceipt();
    }

    @Override
    public void destroy() {
        this.requestSubscriptions.dispose();
    }

    @Override
    public void start() {
        trackingService.trackPage("ReceiptPayment");
        if (this.receiptLoadInterrupted) {
            this.receiptLoadInterrupted = false;
            loadReceipt();
        }
    }
}
