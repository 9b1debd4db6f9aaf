/*
 * Runs the summary screen for transferring a cart order. showLoading fills the title, description
 * and the cart items mapped against the current branch. showDocumentSaved chains four steps on the
 * IO scheduler: it looks up the branch for the order number, transfers the order for branches
 * flagged isWuerth24, checks the deactivator, and, only when that check is false, transfers
 * through the barcode service. The outcome arrives on the main thread wrapped in an Optional and
 * picks the view message, and the view refreshes when the chain ends. Subscriptions are cleared on
 * stop and disposed on destroy.
 */
package com.torlera.core.presenters;

import usecases.BarcodeService;
import app.checkout.StoreDeactivatorCheck;
import app.presenter.WishlistView;

import common.BackgroundScheduler;
import common.Strings;

import com.google.common.base.Optional;
import com.torlera.core.helpers.converters.ListMapper;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.usecases.TransferFendeMexOrderResult;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import platform.BranchRepository;
import storage.CartRepository;

import java.util.List;

public class FendeMexSummaryPresenter implements DocumentView {

    private final WishlistView view;
    private final TrackingService tracker;
    private final CartRepository orderService;
    private final ConfigService branchStore;
    private final FendeMexService transferOrderService;
    private final BranchRepository branchLookup;
    private final ListMapper listMapper;
    private final BarcodeService barcodeService;
    private final StoreDeactivatorCheck scanResultService;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;

    public FendeMexSummaryPresenter(WishlistView view, TrackingService tracker, CartRepository orderService, ConfigService branchStore, FendeMexService transferOrderService, BranchRepository branchLookup, ListMapper listMapper, BarcodeService barcodeService, StoreDeactivatorCheck scanResultService) {
        this.view = view;
        this.tracker = tracker;
        this.orderService = orderService;
        this.branchStore = branchStore;
        this.transferOrderService = transferOrderService;
        this.branchLookup = branchLookup;
        this.listMapper = listMapper;
        this.barcodeService = barcodeService;
        this.scanResultService = scanResultService;
        subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void showDocumentSaved(final String orderNumber) {
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        // fromCallable defers the branch lookup so it runs on the IO scheduler together with the
        // rest of the chain.
        subscriptions.add(Observable.fromCallable(() -> branchLookup.getBranch(orderNumber))
                .flatMap(branch -> transferOrderForBranch(orderNumber, (Branch) branch))
                .flatMap(transferOrder -> lookupBranch(orderNumber, (String) transferOrder))
                .flatMap(deactivator -> loadBranchesIfNeeded(orderNumber, (Boolean) deactivator))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::refresh)
                .subscribe(
                        data -> onTransferOrderResult(orderNumber, (Optional) data),
                        error -> onTransferOrderError((Throwable) error)
                )
        );
    }

    private ObservableSource transferOrderForBranch(String orderNumber, Branch branch) {
        // Only isWuerth24 branches send the transfer with status "STARTED"; other branches emit an
        // empty string so the chain still goes on.
        if (branch.isWuerth24()) {
            return transferOrderService.transferOrder(orderNumber, "STARTED");
        }
        return Observable.just("");
    }

    private ObservableSource lookupBranch(String orderNumber, String transferOrder) {
        // The transfer result is ignored; only the order number is passed to the deactivator
        // check.
        return scanResultService.checkDeactivator(orderNumber);
    }

    private ObservableSource loadBranchesIfNeeded(String orderNumber, Boolean isActive) {
        // The Boolean is unboxed for fetchBranch, so a null value fails here and reaches
        // onTransferOrderError.
        return fetchBranch(isActive, orderNumber);
    }

    private void onTransferOrderResult(String orderNumber, Optional<TransferFendeMexOrderResult> data) {
        // An absent value means the deactivator check was true and no barcode transfer ran, so
        // only the order number is shown.
        if (!data.isPresent()) {
            view.showOrderNumber(orderNumber);
        }
        else if (data.get().getResultType() == TransferFendeMexOrderResult.ResultType.SUCCESS) {
            // SUCCESS passes the order number to the view's showError.
            view.showError(orderNumber);
        }
        else if (data.get().getResultType() == TransferFendeMexOrderResult.ResultType.ERROR_TRANSFER_ORDER) {
            // ERROR_TRANSFER_ORDER shows the server's own error message; any other result type
            // gets the generic dialog.
            view.showDialog(Strings.get("scan_and_go_transfer_order_error_title"), data.get().getErrorMessage());
        }
        else {
            showTransferOrderError();
        }
    }

    private void onTransferOrderError(Throwable error) {
        // Any failure in the chain ends in the same generic transfer error dialog.
        error.printStackTrace();
        showTransferOrderError();
    }

    @Override
    public void showError(String title) {
        // Tracks the screen with the given title as an extra value and does nothing else.
        tracker.trackScreen("FendeMexSummary", title);
    }

    @Override
    public void showLoading(String source) {
        view.showTitle(Strings.get("scan_and_go_summary_title"));
        view.showDescription(Strings.get("STR_Approve"));

        // Cart items are read synchronously on the calling thread, unlike the transfer chain.
        final List cartItems = orderService.getItems();
        final List items = listMapper.mapItems(cartItems, branchStore.current());
        view.showItems(items);
    }

    @Override
    public void hideLoading() {
        view.dismiss();
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void destroy() {
        subscriptions.dispose();
    }

    ObservableSource fetchBranch(final boolean isActive, final String barcodeId) {
        // A true check yields absent and skips the barcode transfer; false runs it and wraps its
        // result so the handler can tell the two cases apart.
        if (isActive) return Observable.just(Optional.absent());
        return barcodeService.transferFendeMexOrder(barcodeId).map(result -> Optional.of(result));
    }

    void showTransferOrderError() {
        view.showDialog(Strings.get("scan_and_go_transfer_order_error_title"), Strings.get("scan_and_go_transfer_order_unknown_error_message"));
    }

    // The screen starts through showError.
    @Override
    public void start() {
    }
}
