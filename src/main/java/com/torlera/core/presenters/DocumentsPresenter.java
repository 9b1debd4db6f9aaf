/*
 * Loads the document list for a number and handles downloading a chosen document. showEmailError
 * dismisses the view, loads the documents from the web shop service, maps them through the
 * transformer and shows them, an empty-state error, or a generic error, clearing the view when the
 * stream ends. showResetResult builds a PDF file name and shows the download dialog right away
 * when storage permission is held, or asks for the permission first and continues in
 * onPermissionResult. Subscriptions are cleared on stop and disposed on destroy.
 */
package com.torlera.core.presenters;

import app.presenter.PriceView;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.DocumentTransformer;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopService;

import platform.PermissionChecker;

import java.util.List;

public class DocumentsPresenter implements ForgotPasswordView {
    private final PriceView view;
    private final TrackingService tracker;
    private final WebShopService documentsService;
    private final DocumentTransformer transformer;
    private final PermissionChecker permissionRequester;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;

    public DocumentsPresenter(PriceView view, TrackingService tracker, WebShopService documentsService, DocumentTransformer transformer, PermissionChecker permissionRequester) {
        this.view = view;
        this.tracker = tracker;
        this.documentsService = documentsService;
        this.transformer = transformer;
        this.permissionRequester = permissionRequester;
        this.subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void showEmailError(final String documentNumber) {
        view.dismiss();
        // doFinally runs after success, error or disposal, so the view is cleared in each of those
        // cases.
        subscriptions.add(documentsService.loadStock(documentNumber, null).map(transformer).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::clear)
                .subscribe(
                        documents -> showDocuments((List) documents),
                        error -> onDocumentsError((Throwable) error))
        );
    }

    private void requestStoragePermission(final String path, final String title) {
        permissionRequester.requestPermission(Strings.get("downloads_extstorage_perm_expl_message"),
                PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE, granted -> onPermissionResult(path, title, granted));
    }

    private void showDocuments(List documents) {
        // An empty list shows a no-documents error instead of an empty list.
        if (documents.size() == 0) {
            view.showError(new ErrorText("web_warning", Strings.get("no_documents_title"), Strings.get("no_documents_description")));
            return;
        }
        view.showList(documents);
    }

    private void onDocumentsError(Throwable error) {
        error.printStackTrace();
        view.showError(new ErrorText("web_warning", Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown")));
    }

    @Override
    public void destroy() {
        subscriptions.dispose();
    }

    @Override
    public void showResetResult(String title, String path) {
        // Runs of whitespace become single underscores and ".pdf" is appended, e.g. "Invoice  May
        // 1" gives "Invoice_May_1.pdf".
        String fileName = title.replaceAll("\\s+", "_") + ".pdf";

        // With the permission already granted, the download event is tracked and the dialog opens
        // at once; otherwise the same steps wait for the permission result.
        if (permissionRequester.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
            tracker.trackEvent(8);
            view.showDialog(path, fileName);
            return;
        }

        // The built file name travels through the permission request as the title argument.
        requestStoragePermission(path, fileName);
    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    private void onPermissionResult(String path, String title, boolean granted) {
        // A denial shows the permission explanation instead of the download dialog, and nothing is
        // tracked.
        if (granted) {
            tracker.trackEvent(8);
            view.showDialog(path, title);
            return;
        }
        view.showMessageDialog(Strings.get("downloads_extstorage_perm_expl_title"), Strings.get("downloads_extstorage_perm_expl_message"));
    }

    @Override
    public void start() {
        tracker.trackScreen("Documents");
    }
}
