/*
 * Handles products scanned while offline: it offers to add the queued scans to the cart or to
 * delete them. showLoading reads the queue, collects each product's EAN, adds them on io and
 * handles the result on the main thread, showing per-item results when something went wrong and a
 * count message otherwise. showContent is the delete path, clearing the queue without a cart call.
 * Subscriptions sit in one CompositeDisposable released by stop and destroy.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.models.database.ScannedProduct;
import com.torlera.core.models.usecases.AddScanQueueToCartResult;
import com.torlera.core.services.TrackingService;

import usecases.ScanQueueCartService;

import views.OfflineScanView;

import platform.ScanQueueStore;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class OfflineScanPresenter implements ContentView2 {

    private final ScanQueueCartService cartService;
    private final ScanQueueStore scanQueue;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService analytics;

    private final OfflineScanView view;

    public OfflineScanPresenter(OfflineScanView view, TrackingService analytics, ScanQueueStore scanQueue, ScanQueueCartService cartService) {
        this.view = view;
        this.analytics = analytics;
        this.scanQueue = scanQueue;
        this.cartService = cartService;

        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.analytics.trackScreen("OfflineScan");
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    @Override
    public void showOfflineDialog() {
        this.view.showDialog(
                Strings.get("multiscan_offline_dialog_title"),
                Strings.get("multiscan_offline_dialog_message"),
                Strings.get("multiscan_offline_dialog_positive"),
                Strings.get("STR_Delete")
        );
    }

    @Override
    public void showContent() {
        // Deleting clears the whole queue and confirms before closing.
        this.scanQueue.clear();
        this.view.showMessage(Strings.get("offline_scan_delete_success_message"));
        this.view.dismiss();
    }

    @Override
    public void showLoading() {
        ScannedProduct[] products = this.scanQueue.getScannedProducts();
        // An empty queue closes the view without any cart call or loading message.
        if (products.length == 0) {
            this.view.dismiss();
            return;
        }
        List<String> eans = this.extractEans(products);
        this.view.showLoadingMessage(Strings.get("loading_dialog_add_to_cart_multiple"));
        this.disposables.add(
                this.cartService.addToCart(eans, "scan-offline")
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .doFinally(this.view::hideLoading)
                        .subscribe((it) -> this.onAddToCartResult(eans, (AddScanQueueToCartResult) it), (it) -> this.showError((Throwable) it))
        );
    }

    private void onAddToCartResult(List<String> eans, AddScanQueueToCartResult addResult) {
        // The queue is cleared on any delivered result, even a partial one; on an error the queue
        // is kept.
        this.scanQueue.clear();
        // Per-item results are shown when some EAN was not found or any error was reported;
        // otherwise a count message appears and the view closes.
        if (!addResult.isAllArticlesFound() || addResult.isHasErrors()) {
            this.view.showScanResults(addResult.getScanDisplayItems());
        } else {
            // The count fills the message's placeholder; for example three queued scans give 3.
            this.view.showMessage(MessageFormat.format(Strings.get("productsearch_added_to_cart"), eans.size()));
            this.view.dismiss();
        }
    }

    /**
     * Keeps scan order and duplicates: two scans of one EAN add it twice.
     */
    List<String> extractEans(ScannedProduct[] products) {
        List<String> eans = new ArrayList<>();
        for (ScannedProduct product : products) {
            eans.add(product.getEan());
        }
        return eans;
    }

    private void showError(Throwable throwable) {
        // The throwable is only printed, and a generic error dialog is shown.
        throwable.printStackTrace();
        this.view.showErrorDialog(Strings.get("unknown_error_title"), Strings.get("mywuerth_error"));
    }
}
