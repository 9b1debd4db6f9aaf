/*
 * Loads and shows a single receipt after checking login and ownership. showTitledMessage is the
 * entry point: it stores the receipt id, source and customer id, registers with PresenterLifecycle
 * and calls loadReceiptDetail. loadReceiptDetail fetches the detail on io, records the year and
 * amounts, converts it and shows it on the main thread. A MissingRightException starts
 * unlockReceipts, and a successful unlock loads the detail again. Session expiry or an app resume
 * only sets reloadPending. The next showError call reloads once and clears the flag. destroy
 * disposes subscriptions and unregisters.
 */
package com.torlera.core.presenters;

import errors.MissingRightException;
import errors.SessionExpiredException;

import app.presenter.ReceiptDetailView;

import common.BackgroundScheduler;
import common.ErrorMapper;
import common.PresenterLifecycle;
import common.ReceiptErrorMapper;
import common.SessionListener;
import common.Strings;

import com.torlera.core.helpers.converters.ReceiptConverter;
import com.torlera.core.models.services.GetReceiptDetailResponse;
import com.torlera.core.models.services.UnlockReceiptsResponse;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.ReceiptDetail;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.ReceiptService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import platform.PermissionChecker;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReceiptDetailPresenter implements DialogView, SessionListener {

    private final ReceiptDetailView view;
    private final ReceiptService receiptService;
    private final ReceiptConverter converter;
    private final TrackingService tracker;
    private final LoginService session;
    private final PermissionChecker permissionHelper;
    private final CompositeDisposable disposables;
    /**
     * Set by the session listener callbacks and consumed and reset in showError, so one reload
     * follows each batch of events.
     */
    private boolean reloadPending = false;


    /**
     * Package-private and filled by showTitledMessage. A null customerId skips the ownership check
     * in loadReceiptDetail.
     */
    String customerId;
    String receiptId;
    String receiptSource;
    /**
     * Receipt year as a string, set by parseReceiptDate and passed to showSummary. It stays null
     * until a detail has loaded.
     */
    String receiptDateKey;

    public ReceiptDetailPresenter(ReceiptDetailView view, LoginService session, ReceiptService receiptService, TrackingService tracker, ReceiptConverter converter, PermissionChecker permissionHelper) {
        this.view = view;
        this.session = session;
        this.receiptService = receiptService;
        this.tracker = tracker;
        this.converter = converter;
        this.permissionHelper = permissionHelper;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
        PresenterLifecycle.unregister(this);
    }


    @Override
    public void onSessionExpired(String errorMessage) {
        this.reloadPending = true;
    }

    @Override
    public void onAppResumed() {
        this.reloadPending = true;
    }

    /**
     * The missing-right path returns before any view call and waits for the unlock result. A
     * SessionExpiredException logs the user out and passes true to showErrorText. Other errors
     * pass false. In both cases ErrorMapper supplies the tracked message and the displayed text.
     */
    private void onReceiptError(Throwable throwable) {
        throwable.printStackTrace();
        // A missing right is answered by unlocking the receipts and loading again.
        if (throwable instanceof MissingRightException) {
            this.tracker.trackError(this.receiptId, "error-missing-right");
            this.unlockReceipts();
            return;
        }

        boolean isSessionExpired = false;
        if (throwable instanceof SessionExpiredException) {
            isSessionExpired = true;
            this.session.logout();
        }
        view.showLoading();
        String errorMessage = ErrorMapper.toMessage(throwable);
        ErrorText errorText = ErrorMapper.toErrorText(throwable);
        this.tracker.trackError(this.receiptId, errorMessage);
        this.view.showErrorText(errorText, isSessionExpired);
    }

    /**
     * The displayed text comes from ReceiptErrorMapper while the tracked message comes from
     * ErrorMapper. Session expiry is never flagged here.
     */
    private void onUnlockError(Throwable throwable) {
        String errorMessage = ErrorMapper.toMessage(throwable);
        ErrorText errorText = ReceiptErrorMapper.toErrorText(throwable);
        this.tracker.trackEvent(this.receiptId, errorMessage);
        this.view.showLoading();
        this.view.showErrorText(errorText, false);
    }

    /**
     * Runs inside the map step on the io thread. A date that cannot be parsed as "yyyy-MM-dd"
     * throws ParseException, which ends the chain in onReceiptError. The response is returned
     * unchanged after its amounts are tracked.
     */
    private GetReceiptDetailResponse parseReceiptDate(GetReceiptDetailResponse response) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        org.joda.time.DateTime date = new org.joda.time.DateTime(dateFormat.parse(response.getReceiptDate()).getTime());
        this.receiptDateKey = Integer.toString(date.getYear());

        this.tracker.trackAmounts(receiptId, response.getGrossValue(), response.getDiscount(), response.getTotalValue());
        return response;
    }

    private void onReceiptDetailLoaded(ReceiptDetail receiptDetail) {
        this.view.showLoading();
        this.view.showReceiptDetail(receiptDetail);
    }

    /**
     * A granted result repeats what showMessage does when permission is already held. A refusal
     * shows the storage-permission explanation instead.
     */
    private void onStoragePermissionResult(String dialogTitle, String messageText, boolean allowed) {
        if (allowed) {
            this.tracker.trackOpened(this.receiptId, "receiptdetail");
            this.view.showDetailText(dialogTitle, messageText);
            return;
        }
        this.view.showDialogMessage(Strings.get("downloads_extstorage_perm_expl_title"), Strings.get("downloads_extstorage_perm_expl_message"));
    }

    private void onReceiptsUnlocked(UnlockReceiptsResponse response) {
        this.tracker.trackEvent(this.receiptId, "success");
        this.loadReceiptDetail();
    }

    @Override
    public void showTitledMessage(String dialogTitle, String messageText, String detailsText) {
        // The arguments map as follows: dialogTitle is the receipt id, messageText the source and
        // detailsText the customer id. Registering before the load lets session events that arrive
        // during loading set reloadPending.
        this.receiptId = dialogTitle;
        this.customerId = detailsText;
        this.receiptSource = messageText;
        PresenterLifecycle.register(this);

        this.loadReceiptDetail();

        String title = Strings.get("receipt_detail_title");
        this.view.setTitle(MessageFormat.format(title, dialogTitle));
    }


    void loadReceiptDetail() {
        // The guards run in order. Not being logged in shows the login error with the session flag
        // true. A customer id that differs from the logged-in user's shows the not-yours error.
        // Either one stops before any request is made.
        if (!this.session.isLoggedIn()) {
            this.tracker.trackError(this.receiptId, "error-not-logged-in");
            this.view.showErrorText(new ErrorText("user_lock", Strings.get("receipt_detail_error_login_title"), Strings.get("receipt_detail_error_login_message")), true);
            return;
        }

        if (this.customerId != null && !this.customerId.equals(this.session.getSession().getUser().getCustomerID())) {
            this.tracker.trackError(this.receiptId, "error-not-own");
            this.view.showErrorText(new ErrorText("web_warning", Strings.get("receipt_detail_error_not_yours_title"), Strings.get("receipt_detail_error_not_yours_message")), false);
            return;
        }
        this.view.hideLoading();
        this.disposables.add(this.receiptService.getReceiptDetail(this.receiptId, this.receiptSource)
                .map(res -> this.parseReceiptDate((GetReceiptDetailResponse) res))
                .map(this.converter)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(res -> this.onReceiptDetailLoaded((ReceiptDetail) res), res -> this.onReceiptError((Throwable) res)));
    }

    @Override
    public void showMessage(String dialogTitle, String messageText) {

        // If the permission is already granted, the text is shown at once. Otherwise the same
        // arguments are captured for onStoragePermissionResult.
        if (permissionHelper.isGranted(PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE)) {
            this.tracker.trackOpened(this.receiptId, "receiptdetail");
            this.view.showDetailText(dialogTitle, messageText);
            return;
        }

        this.requestStoragePermission(dialogTitle, messageText);
    }

    void requestStoragePermission(String dialogTitle, String messageText) {
        String rationale = Strings.get("downloads_extstorage_perm_expl_message");
        permissionHelper.requestPermission(
                rationale,
                PermissionChecker.Permission.WRITE_EXTERNAL_STORAGE,
                result -> this.onStoragePermissionResult(dialogTitle, messageText, result));
    }


    @Override
    public void showConfirmation() {
        this.view.showSummary(this.receiptId, this.receiptDateKey);
    }

    @Override
    public void showLoadingState() {
        this.view.showEmptyState();
    }

    @Override
    public void showError(String errorCode) {
        // The screen is tracked on every call, but the receipt is reloaded only when a session
        // event arrived since the last reload.
        this.tracker.trackScreenWithDetail("ReceiptDetail", errorCode);
        if (this.reloadPending) {
            this.loadReceiptDetail();
            this.reloadPending = false;
        }
    }

    void unlockReceipts() {
        // Success goes to onReceiptsUnlocked, which reloads the detail. Failure goes to
        // onUnlockError. The subscription joins disposables, so stop cancels it.
        this.disposables.add(this.receiptService.unlockReceipts(this.receiptId)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(res -> this.onReceiptsUnlocked((UnlockReceiptsResponse) res), res -> this.onUnlockError((Throwable) res)));
    }
}
