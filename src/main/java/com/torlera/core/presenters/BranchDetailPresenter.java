/*
 * Drives a branch detail screen: loadBranch starts two io-thread loads, one for the detail list
 * and one for the branch title, whose results reach the view on the main thread, and it may ask
 * once about background geofencing. User actions go through onQuickAction (phone, mail, contact,
 * route) and onButtonClick, where some buttons must first pass runAfterAuthCheck. A click made
 * while logged out is remembered and replayed from onCodeScanned, but only after onCodeEntered has
 * fired. All Rx subscriptions share one CompositeDisposable, which stop clears and destroy
 * disposes; destroy also undoes the PresenterLifecycle registration made in loadBranch.
 */
package com.torlera.core.presenters;

import ac.TrackedBarcodeStore;

import common.BackgroundScheduler;
import cc.ButtonFactory;
import common.Navigator;
import cc.Presenter;
import common.PresenterLifecycle;
import common.Strings;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.BranchDetailDisplayItem;
import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.FendeMexService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.checkout.BranchEventCalendarHelper;
import app.checkout.QuadrilateralScaler;
import app.checkout.SessionManager;
import app.checkout.TokenService;

import platform.BranchRepository;
import platform.ColorResolver;
import platform.PermissionChecker;
import platform.PreferencesStore;

import app.presenter.NavigationHelper;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BranchDetailPresenter implements Presenter, BranchDetailView{

    private static final Logger logger = Logger.getLogger(BranchDetailPresenter.class.getName());

    /**
     * Deferred action that runAfterAuthCheck runs at once when the user is already logged in.
     */
    interface ActionCallback{
        void run();
    }

    private final NavigationHelper view;
    private final FendeMexService geofenceService;
    private final LoginService loginService;
    private final QuadrilateralScaler branchesService;
    private final BranchRepository branchRepository;
    private final TrackingService analytics;
    private final PermissionChecker permissions;
    private final TokenService tokenService;
    private final Navigator navigator;
    private final SessionManager sessionManager;
    private final PreferencesStore preferences;
    private final ColorResolver resourceProvider;
    private final BranchEventCalendarHelper eventHandler;
    /**
     * stop clears this set so it can take new subscriptions; destroy disposes it, after which
     * RxJava disposes anything added to it straight away.
     */
    private final CompositeDisposable disposables;

    /**
     * permissionPending is true only between a logged-out runAfterAuthCheck and the next
     * onCodeScanned; codeReceived is set by onCodeEntered; pendingButton holds the click to
     * replay.
     */
    private boolean permissionPending = false;
    private boolean codeReceived = false;
    private BranchDetailDisplayItem.BranchButton pendingButton = null;

    public BranchDetailPresenter(BranchRepository branchRepository, TokenService tokenService, NavigationHelper view, TrackingService analytics, QuadrilateralScaler branchesService, LoginService loginService, Navigator navigator, PermissionChecker permissions, FendeMexService geofenceService, SessionManager sessionManager, ColorResolver resourceProvider, BranchEventCalendarHelper eventHandler, PreferencesStore preferences) {
        this.branchRepository = branchRepository;
        this.tokenService = tokenService;
        this.view = view;
        this.analytics = analytics;
        this.branchesService = branchesService;
        this.loginService = loginService;
        this.navigator = navigator;
        this.permissions = permissions;
        this.geofenceService = geofenceService;
        this.sessionManager = sessionManager;
        this.resourceProvider = resourceProvider;
        this.eventHandler = eventHandler;
        this.preferences = preferences;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void loadBranch(String branchNr, String listId) {
        // Paired with the unregister call in destroy, so each loadBranch must be balanced by one
        // destroy.
        PresenterLifecycle.register(this);
        analytics.trackScreenWithDetail("BranchDetail", branchNr, listId);
        view.showLoading();
        // The geofencing dialog needs all of these: the user is logged in, background location
        // applies on this Android version, coarse location is granted but background is not, and no answer is stored
        // yet. Once either answer is saved, the dialog is never shown again.
        if(loginService.isLoggedIn() && permissions.applies(PermissionChecker.Permission.ACCESS_BACKGROUND_LOCATION)){
            if(permissions.isGranted(PermissionChecker.Permission.ACCESS_COARSE_LOCATION) && !permissions.isGranted(PermissionChecker.Permission.ACCESS_BACKGROUND_LOCATION)){
                // The same key is written by onGeofencingDeclined and onGeofencingAccepted, so the
                // string must stay identical in all three places.
                final String response = preferences.getString("preferences_geofencing_response", "EMPTY");
                if("EMPTY".equals(response)){
                    view.showAddress(
                            Strings.get("branch_detail_geofencing_dialog_title"),
                            Strings.get("branch_detail_geofencing_dialog_msg"),
                            Strings.get("STR_OK"),
                            Strings.get("branch_detail_geofencing_dialog_negative")
                    );
                }
            }
        }

        // Geofences are refreshed on every load, whether or not the dialog was shown.
        geofenceService.refreshGeofences();
        // This load and the title load below run in parallel and can finish in either order; only
        // this one delivers the list, while a failure in either goes to handleLoadError.
        disposables.add(branchesService.loadDetails(branchNr)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        this::showBranchList,
                        this::handleLoadError
                )
        );
        // fromCallable moves the repository read onto the io thread; if getBranch returns null,
        // RxJava signals an error, which lands in handleLoadError.
        disposables.add(Observable.fromCallable(() ->
                branchRepository.getBranch(branchNr)
                ).subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                this::showBranch,
                this::handleLoadError
        )
        );

    }

    @Override
    public void onQuickAction(BranchDetailDisplayItem.QuickAction item, String branchNr) {
        // Dispatch by quick action type; a type not matched here does nothing.
        if(item.getQuickActionType() == BranchDetailDisplayItem.QuickAction.QuickActionType.PHONE){
            analytics.trackSelectContent("phone", branchNr);
            view.showPhone(item.getDescription().getText());
        }else if(item.getQuickActionType() == BranchDetailDisplayItem.QuickAction.QuickActionType.MAIL){
            analytics.trackSelectContent("email", branchNr);
            view.showEmail(item.getDescription().getText());
        }else if(item.getQuickActionType() == BranchDetailDisplayItem.QuickAction.QuickActionType.ADD_TO_CONTACT){

            // Unlike loadBranch, this read and the one in ROUTE run synchronously on the calling
            // thread.
            final Branch details = branchRepository.getBranch(branchNr);
            Branch.Openings openingsDto = details.getOpeningsAsObject();

            // Builds seven lines, one per day. For example, Monday 08:00-12:00 and Sunday with no
            // periods give "<Monday> 08:00 - 12:00" first and "<Sunday> <closed>" last, with day
            // names and the closed label taken from Strings.
            String text = "";
            text = formatOpeningHours(text, Strings.get("branch_single_monday"), openingsDto.getMonday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_tuesday"), openingsDto.getTuesday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_wednesday"), openingsDto.getWednesday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_thursday"), openingsDto.getThursday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_friday"), openingsDto.getFriday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_saturday"), openingsDto.getSaturday().getOpenings());
            text = formatOpeningHours(text, Strings.get("branch_single_sunday"), openingsDto.getSunday().getOpenings());

            analytics.trackSelectContent("add-to-contacts", branchNr);
            view.showBranchDetails(
                    Strings.get("app_name"),
                    details.getBranch(),
                    details.getPhone(),
                    details.getEmail(),
                    details.getAddress(),
                    details.getZip(),
                    details.getLocation(),
                    text
            );
        }else if(item.getQuickActionType() == BranchDetailDisplayItem.QuickAction.QuickActionType.ROUTE){
            final Branch branch = branchRepository.getBranch(branchNr);
            analytics.trackSelectContent("navigation", branchNr);
            analytics.trackView(7);
            view.showLocation(
                    branch.getLatitude(),
                    branch.getLongitude(),
                    branch.getAddress(),
                    branch.getZip(),
                    branch.getLocation()
            );
        }
    }

    /**
     * A newline goes in only when text is already non-empty, so the result never starts with one.
     * Null or empty periods add the closed label. Several periods are joined by spaces, so
     * 08:00-12:00 and 13:00-17:00 give "Day 08:00 - 12:00 13:00 - 17:00".
     */
    private String formatOpeningHours(String text, String day, List<Branch.OpeningPeriod> periods) {
        if(text.length() > 0){
            text += "\n";
        }

        text += day;
        if(periods != null && !periods.isEmpty()){
            StringBuilder builder = new StringBuilder(text);
            for(Branch.OpeningPeriod period : periods){
                builder.append(" ")
                        .append(period.getOpen().toString("HH:mm"))
                        .append(" - ")
                        .append(period.getClose().toString("HH:mm"));
            }
            text = builder.toString();
        }else{
            text += " " + Strings.get("branch_closed");
        }
        return text;
    }

    @Override
    public void onButtonClick(BranchDetailDisplayItem.BranchButton buttonType, String branchNr) {
        // OPEN_TOKEN first checks maintenance asynchronously, while LOGIN_TOKEN and SCAN_AND_GO go
        // straight to the login check; any other type is ignored.
        BranchDetailDisplayItem.BranchButton.ButtonType type = buttonType.getButtonType();
        if(type == BranchDetailDisplayItem.BranchButton.ButtonType.OPEN_TOKEN){
            // The maintenance flag is handled on the main thread by onMaintenanceCheck; an error
            // hides progress and shows the generic dialog.
            disposables.add(tokenService.isInMaintenance(branchNr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe(
                            (h) -> onMaintenanceCheck(buttonType, branchNr, h),
                            this::handleBranchError
                    )
            );
        }else if(type == BranchDetailDisplayItem.BranchButton.ButtonType.LOGIN_TOKEN){
            runAfterAuthCheck(buttonType, () -> openBuyboxLogin(branchNr));
        }else if(type == BranchDetailDisplayItem.BranchButton.ButtonType.SCAN_AND_GO){
            runAfterAuthCheck(buttonType, this::startFendeMex);
        }
    }

    @Override
    public void onBranchEvent(BranchEventItem item) {
        // The view is passed along so the helper can report back to it directly.
        eventHandler.addBranchEventToCalendar(item, view);
    }

	@Override
    public void onGeofencingDeclined() {
        preferences.putString("preferences_geofencing_response", "DECLINED");
	}

    @Override
    public void onGeofencingAccepted() {
        preferences.putString("preferences_geofencing_response", "ACCEPTED");
        // The permission result callback does nothing; the stored ACCEPTED answer is what stops
        // the dialog on later loads.
        permissions.requestPermission(Strings.get("branch_detail_background_location_rationale"), PermissionChecker.Permission.ACCESS_BACKGROUND_LOCATION, BranchDetailPresenter::onLocationPermissionResult);
    }

    /**
     * Runs the callback at once for a logged-in user. Otherwise it stores the button and asks for
     * login through view.requestLogin(), so the action can be replayed later. Each call resets codeReceived,
     * so a code entered before this click never counts.
     */
    private void runAfterAuthCheck(
            BranchDetailDisplayItem.BranchButton buttonType,
            ActionCallback callback
    ){
        final boolean isLoggedIn = loginService.isLoggedIn();
        // A login request leaves a pending replay; a logged-in click cancels any earlier pending
        // one.
        permissionPending = !isLoggedIn;
        codeReceived = false;
        if (isLoggedIn) {
            // Clearing the stored button means an older logged-out click can't be replayed later.
            pendingButton = null;
            callback.run();
        } else{
            pendingButton = buttonType;
            view.requestLogin();
        }
    }

    @Override
    public void onCodeEntered(String code) {
        // Only the fact that a code arrived is kept; the code text is ignored.
        codeReceived = true;
    }

    @Override
    public void onCodeScanned(String code){
        analytics.trackScan("BranchDetail", code);
        // The replay passes the scanned code as the branch number argument of onButtonClick and
        // goes through the same type dispatch again.
        if(permissionPending && codeReceived){
            onButtonClick(pendingButton, code);
        }
        // Reset on every scan, so one login request allows at most one replay.
        permissionPending = false;
    }

    @Override
    public void onResume() {
    }

    @Override
	public void stop() {
		// clear, unlike dispose, keeps the set usable for a later loadBranch after the screen
		// resumes.
		navigator.cancelFlow();
		disposables.clear();
	}

    @Override
    public void destroy() {
        PresenterLifecycle.unregister(this);
        navigator.release();
        disposables.dispose();
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    void startFendeMex(){
        // The notice is shown before the sync starts; doFinally hides loading on both success and
        // error.
        view.showNotice(Strings.get("applications_gluefinder_please_wait"));

        disposables.add(sessionManager
                .sync()
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .doFinally(view::hideLoading)
                .subscribe(
                        this::onSyncDone,
                        this::showErrorDialog
                )
        );
    }

    private static void onLocationPermissionResult(boolean isAllowed){
        //intentionally left blank
    }

    /**
     * The Boolean result is not checked: any successful sync opens the screen.
     */
    private void onSyncDone(Boolean result){
        view.openFendeMex();
    }

    private void showErrorDialog(Throwable t){
        logger.log(Level.SEVERE, t.toString(), t);
        // A TrackedBarcodeStore error gets the scan-and-go message; any other error gets the
        // generic unknown-error text.
        if(t instanceof TrackedBarcodeStore){
            view.showDialog(Strings.get("mywuerth_error"), Strings.get("scan_and_go_not_allowed_message"));
        }else{
            view.showDialog(Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown"));
        }
    }

    private void openBuyboxLogin(String token){
        navigator.openFlow(token, OnboardingFlow.BUYBOX_LOGIN_CREDENTIALS);
    }

    private void openWuerth24Url(String url){
        navigator.openFlow(url, OnboardingFlow.WUERTH24);
    }

    /**
     * Routes a click through runAfterAuthCheck and then opens a flow, passing branchNr as the URL.
     */
    protected void handleWuerth24Button(BranchDetailDisplayItem.BranchButton buttonType, String branchNr){
        runAfterAuthCheck(buttonType, () -> openWuerth24Url(branchNr));
    }

    private void onMaintenanceCheck(BranchDetailDisplayItem.BranchButton buttonType, String branchNr, Boolean h) {
        // Boolean.TRUE.equals treats a null flag as false, so null proceeds as not in maintenance.
        if(Boolean.TRUE.equals(h)){
            final String title = Strings.get("branch_maintenance");
            // Replaces the clicked button with a negative-colored maintenance button before the
            // explanation dialog.
            final BranchDetailDisplayItem.BranchButton button = ButtonFactory.create(resourceProvider.getColor("defaultTextNegative"), title);
            view.showButton(button);
            view.showDialog(title, Strings.get("branch_maintenance_description"));

            view.hideProgress();
        }else{
            handleWuerth24Button(buttonType, branchNr);
        }
    }

    /**
     * Used only by the maintenance check; it logs the error, then tells the user and stops the
     * progress indicator.
     */
    private void handleBranchError(Throwable e) {
        logger.log(Level.SEVERE, e.toString(), e);
        view.showDialog(Strings.get("mywuerth_error"), Strings.get("wuerthapp_error_unknown"));
        view.hideProgress();
    }

    /**
     * Sets only the screen title; the list comes from showBranchList.
     */
    private void showBranch(final Branch branch) {
        view.showTitle(branch.getBranch());
    }

    /**
     * view.hideProgress() runs on every load outcome, success or failure, before the list is shown.
     */
    private void showBranchList(List items) {
        view.hideProgress();
        view.showBranches(items);
    }

    /**
     * A load failure is logged and ends progress but shows the user no message.
     */
    private void handleLoadError(Throwable t) {
        view.hideProgress();
        logger.log(Level.SEVERE, t.toString(), t);
    }

}
