/*
 * Drives an order detail screen: it loads the order's detail, keeps the raw invoice list for later
 * downloads, and hands converted invoices to the view. showDialog must run first, because it
 * stores the order id and number that every later load, reorder and document fetch uses, and it
 * registers the presenter on the event bus. An invoice download refused with status Denied is
 * remembered; after an unlock event, the next start reloads the detail without cache and retries
 * that download. File saves go through the write-storage permission check and ask the user when
 * the permission is not yet granted.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.EventBusProvider;
import cc.InvoiceHelper;
import common.NavigationTarget;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.helpers.converters.OrderDetailConverter;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.services.GetOrderDetailResponse;
import com.torlera.core.services.OrderHistoryService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import ec.DocumentService;
import ec.ReorderService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PermissionChecker;

import app.presenter.InvoiceView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class OrderDetailPresenter implements MessageView2 {

    private final InvoiceView view;
    private final OrderHistoryService orderDetailService;
    private final TrackingService tracker;
    private final DocumentService documentService;
    private final ReorderService reorderService;
    private final OrderDetailConverter converter;
    private final PermissionChecker permissionHelper;

    /**
     * Holds every subscription started here. stop clears them and leaves the container usable,
     * while destroy disposes it, after which RxJava disposes anything added to it at once.
     */
    private final CompositeDisposable disposables;

    /**
     * Set by the unlock event handler and reset by the next start that acts on it.
     */
    private boolean receiptsUnlocked;
    private String orderId;
    private String orderNumber;
    private List<GetOrderDetailResponse.Invoice> invoices;
    /**
     * Invoice number of the last download refused with status Denied, or null after a granted
     * download. It is reused as the id for the retry after an unlock.
     */
    private String invoiceError;

    public OrderDetailPresenter(InvoiceView view,
                                OrderHistoryService orderDetailService,
                                TrackingService tracker,
                                DocumentService documentService,
                                ReorderService reorderService,
                                OrderDetailConverter converter,
                                PermissionChecker permissionHelper) {

        this.view = view;
        this.orderDetailService = orderDetailService;
        this.tracker = tracker;
        this.documentService = documentService;
        this.reorderService = reorderService;
        this.converter = converter;
        this.permissionHelper = permissionHelper;

        this.disposables = new CompositeDisposable();
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showDialog(String orderId, String orderNumber) {
        // Registering here, paired with unregister in destroy, lets the @Subscribe handler below
        // receive unlock events while the screen exists.
        EventBusProvider.get().register(this);

        this.orderId = orderId;
        this.orderNumber = orderNumber;

        this.view.showLoadingScreen();

        // useCache true allows a cached detail. storeInvoices runs inside loadOrderDetail before
        // conversion, so the invoice list is filled before it is shown. The work runs on the io
        // scheduler and the results arrive on the main thread.
        disposables.add(loadOrderDetail(true)
                .map(this::extractInvoices)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showInvoicesList, this::onOrderDetailError));
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);

        disposables.dispose();
    }

    @Override
    public void showError(String message, String orderId) {
        // For example, order id 42 gives the localized delivery-note label followed by _42.pdf.
        String fileName = Strings.get("delivery_note") + "_" + orderId + ".pdf";

        if (this.permissionHelper.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
            this.view.saveFile(message, fileName);
        } else {
            requestStoragePermissionAndSave(message, fileName);
        }
    }

    @Subscribe
    public void onReceiptsUnlocked(BusEvents.UnlockReceiptsEvent event) {
        receiptsUnlocked = true;
    }

    @Override
    public void start() {
        this.tracker.trackScreen("OrderDetail");

        // Reset before reloading, so a later start does not reload again unless another unlock
        // event arrives.
        if (receiptsUnlocked) {
            receiptsUnlocked = false;

            reloadInvoices();
        }
    }

    @Override
    public void showMessage(String message) {
        downloadInvoice(message);
    }

    @Override
    public void navigateTo(String message) {
        tracker.trackEvent("product");
        view.navigate(NavigationTarget.productDetail(message));
    }

    @Override
    public void showToast(String message) {
        this.view.showToast(message);
        this.tracker.trackClose();
    }

    @Override
    public void showProgress() {
        disposables.add(reorderService.reorder(orderNumber, orderId));
    }

    @Override
    public void hideProgress() {
        disposables.add(documentService.fetchDocuments(orderId));
    }

    private Observable<GetOrderDetailResponse> loadOrderDetail(boolean useCache) {
        // Each emitted response replaces the stored invoice list as a side effect before it is
        // passed on.
        return orderDetailService.getOrderDetail(orderId, orderNumber, useCache)
                .map(this::storeInvoices);
    }

    private List extractInvoices(GetOrderDetailResponse response) {
        return this.converter.convertInvoices(response, orderId);
    }

    private void showInvoicesList(List invoices) {
        this.view.hideLoading();

        this.view.showInvoices(invoices);
    }

    private void onOrderDetailError(Throwable error) {
        error.printStackTrace();

        this.view.hideLoading();

        this.view.showError(Strings.get("profile_order_history_detail_unknown_error"));
    }

    private void reloadInvoices() {
        this.view.showLoading(Strings.get("order_detail_reload_invoices"));

        // useCache false forces fresh data. doFinally ends the loading state on success, on error
        // or on disposal.
        disposables.add(loadOrderDetail(false)
                .observeOn(BackgroundScheduler.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(view::finishLoading)
                .subscribe(this::retryInvoiceDownload, this::onReloadInvoicesError));
    }

    private GetOrderDetailResponse storeInvoices(GetOrderDetailResponse response) {
        this.invoices = response.getInvoices();
        return response;
    }

    /**
     * The response itself is ignored, because loadOrderDetail has already stored the refreshed
     * invoice list.
     */
    private void retryInvoiceDownload(GetOrderDetailResponse response) {
        downloadInvoice(this.invoiceError);
    }

    private void downloadInvoice(String invoiceId) {
        // invoices is set only when a load emits, so the search runs over whatever the last load
        // stored, or null if none has emitted yet.
        GetOrderDetailResponse.Invoice invoice = InvoiceHelper.findInvoice(invoiceId, invoices);

        InvoiceHelper.AccessStatus status = InvoiceHelper.checkAccess(invoice);

        // Only Granted and Denied are handled; any other status leaves the screen and invoiceError
        // unchanged.
        if (status == InvoiceHelper.AccessStatus.Granted) {
            invoiceError = null;

            String fileName = Strings.get("checkout_paymenttype_invoice") + "_" + invoiceId + ".pdf";

            if (this.permissionHelper.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
                view.saveFile(invoice.getInvoiceUrl(), fileName);
            } else {
                requestStoragePermissionAndSave(invoice.getInvoiceUrl(), fileName);
            }

        } else if (status == InvoiceHelper.AccessStatus.Denied) {
            // Stored so that start can retry this invoice once an unlock event has arrived.
            invoiceError = InvoiceHelper.getInvoiceNumber(invoice);

            this.view.showPermissionDenied();
        }
    }

    private void onReloadInvoicesError(Throwable error) {
        error.printStackTrace();

        this.view.showAlert(
                Strings.get("unknown_error_title"),
                Strings.get("order_detail_reload_invoices_error_description"),
                Strings.get("common_ok"));
    }

    private void requestStoragePermissionAndSave(String url, String fileName) {
        // The lambda runs with the user's answer, and a refusal shows the rationale text instead
        // of saving.
        this.permissionHelper.requestPermission(
                Strings.get("downloads_extstorage_perm_expl_message"),
                PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE,
                granted -> saveFileOrShowPermission(url, fileName, granted));
    }

    private void saveFileOrShowPermission(String url, String fileName, boolean granted) {
        if (granted) {
            view.saveFile(url, fileName);
        } else {
            view.showRationale(
                    Strings.get("downloads_extstorage_perm_expl_title"),
                    Strings.get("downloads_extstorage_perm_expl_message"));
        }
    }
}
