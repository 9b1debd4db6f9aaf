/*
 * Loads contract details, shows them with a book or cancel button, and sends a status change when
 * that button is used. start tracks the screen and calls loadContractDetails, which fetches and
 * converts the response on the io scheduler and hands the result to onContractLoaded on the main
 * thread. onContractLoaded sets the shared cancelMode flag from the first contract's status, and
 * submitStatusChange reads that flag to choose its request. A successful update calls start again,
 * so the flag is recomputed. A load must finish before submitStatusChange is called, because until
 * then cancelMode is false and a booking is sent.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Pair;
import common.Strings;

import com.torlera.core.helpers.converters.ContractConverter;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetContractDetailsResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.UpdateContractStatusResponse;
import com.torlera.core.services.AnalyticsTracker;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.ContractService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import app.presenter.ProfileView;

import java.util.List;

public class ContractDetailsPresenter implements ContractDetailsPresenterContract {

    private final TrackingService navigator;
    private final AnalyticsTracker analyticsTracker;
    private final ProfileView view;
    private final LoginService loginService;
    private final ConfigService configService;
    private final ContractService contractService;
    private final ContractConverter contractConverter;

    /**
     * Every request subscription made here is added to this one container so they can be disposed
     * together.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    /**
     * Recomputed on each successful load and true only when the first contract is ACTIVE.
     * submitStatusChange reads it to pick the request, and onStatusUpdated reads it to pick the
     * tracking event.
     */
    private boolean cancelMode = false;

    public ContractDetailsPresenter(ProfileView view,
                                    ContractService contractService,
                                    LoginService loginService,
                                    ConfigService configService,
                                    TrackingService navigator,
                                    AnalyticsTracker analyticsTracker,
                                    ContractConverter contractConverter) {
        this.view = view;
        this.contractService = contractService;
        this.loginService = loginService;
        this.configService = configService;
        this.navigator = navigator;
        this.analyticsTracker = analyticsTracker;
        this.contractConverter = contractConverter;

        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Runs inside map on the io scheduler, so the converter and the login and config lookups stay
     * off the main thread. Slot 0 holds the converted display list and slot 1 the raw response,
     * and onContractLoaded reads them back by the same indices.
     */
    private Pair createContractData(GetContractDetailsResponse contractDetails) {

        final LoginResponse loginUser = loginService.getLoginResponse();
        final ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();

        return new Pair(new Object[]{
                contractConverter.convert(contractDetails, loginUser, companyConfig),
                contractDetails
        });
    }

    private void onContractLoaded(Pair contractData) {

        final List contractItems = (List) contractData.get(0);
        final GetContractDetailsResponse contractDetails = (GetContractDetailsResponse) contractData.get(1);

        view.clear();

        // Expects at least one contract in the response, and only the first one's status and
        // booking tip are used.
        String contractStatus = contractDetails.getContracts().get(0).getStatus();
        // For example, NEW gives an enabled book button and ACTIVE an enabled cancel button with
        // cancelMode true. Any other status gives a disabled book button with cancelMode false.
        boolean buttonEnabled = "NEW".equals(contractStatus) || "ACTIVE".equals(contractStatus);
        cancelMode = "ACTIVE".equals(contractStatus);
        String buttonText = Strings.get(cancelMode ? "wuerthred_cancel" : "wuerthred_book");

        if (cancelMode) {
            view.showRetry();
        } else {
            view.hideLoading();
        }
        // The fourth argument is the inverse of cancelMode, so it is true for every status except
        // ACTIVE.
        view.showResults(contractItems, contractDetails.getContracts().get(0).getBookingTip(), buttonEnabled, !cancelMode, buttonText);
    }

    /**
     * cancelMode keeps its previous value, so a later submitStatusChange acts on the last status
     * that loaded.
     */
    private void onContractLoadError(Throwable e) {
        e.printStackTrace();
        view.clear();
        view.showDialog2(Strings.get("unknown_error_title"), Strings.get("wuerthred_error_loading"));
    }

    private void onStatusUpdated(UpdateContractStatusResponse updateStatusResponse) {
        // cancelMode still holds the value used for the request, because it only changes on the
        // reload started below.
        if (!cancelMode) {
            navigator.trackContractBooked();
        } else {
            navigator.trackContractCancelled();
        }
        view.refresh();
        start();
    }

    /**
     * No reload follows, so cancelMode is unchanged and submitting again repeats the same request.
     */
    private void onStatusUpdateError(Throwable e) {
        e.printStackTrace();
        view.refresh();
        view.showDialog(Strings.get("unknown_error_title"), Strings.get("wuerthred_error_update"));
    }

    private void loadContractDetails() {
        view.showLoading();
        view.dismiss();
        view.showTitle(Strings.get("applications_gluefinder_please_wait"));

        disposables.add(
                contractService.getContractDetails()
                        .map(response -> createContractData((GetContractDetailsResponse) response))
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(contractData -> onContractLoaded((Pair) contractData),
                                error -> onContractLoadError((Throwable) error))
        );
    }

    @Override
    public void start() {
        // Also runs after every successful status update, so the screen is tracked again on each
        // reload.
        navigator.trackScreen("Contracts");
        loadContractDetails();
    }

    @Override
    public void openContracts() {
        analyticsTracker.track("contracts");
    }

    @Override
    public void updateBookingButton(boolean enabled) {
        // Makes the same view calls that onContractLoaded chooses by cancelMode, but driven here
        // by the caller's flag.
        if (enabled) {
            view.showRetry();
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void submitStatusChange() {
        view.showMessage(Strings.get("applications_gluefinder_please_wait"));
        // Sends true when not in cancel mode. For example, after an ACTIVE contract has loaded it
        // sends false.
        disposables.add(
                contractService.updateContractStatus(!cancelMode)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(response -> onStatusUpdated((UpdateContractStatusResponse) response),
                                error -> onStatusUpdateError((Throwable) error))
        );
    }
}
