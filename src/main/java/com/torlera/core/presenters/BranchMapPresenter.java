/*
 * Drives a map screen of company branches: it gates everything on a per-provider maps privacy
 * setting, loads branches through a refresh-gated RxJava chain, and centres the map either on a
 * preselected branch or on the device location. Loading starts from showMessage or from a granted
 * privacy dialog, but the branch list reaches the view only after refresh pushes a value into the
 * emitter captured from the constructor's observable. Showing the branches then starts the
 * location permission flow, and a denial ends in an explanation dialog. All RxJava work is held in
 * one CompositeDisposable that stop clears and destroy disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.PresenterLifecycle;
import common.Strings;

import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.presenters.Location;
import com.torlera.core.services.LocationService;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.TrackingService;

import views.BranchMapView;

import platform.BranchRepository;
import managers.MapProvider;
import platform.PermissionChecker;

import java.util.List;

public class BranchMapPresenter implements TrackingView {
    private final PrivacySettingsRepository preferences;
    private final BranchRepository locationProvider;
    private final LocationService locationService;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final BranchConverter converter;
    private final PermissionChecker permissions;
    private final MapProvider mapProvider;
    private final BranchMapView view;
    private final TrackingService analytics;
    /**
     * Observable that emits nothing by itself; it only hands each new subscriber's emitter to
     * setSubscription, so any chain combined with it waits until refresh pushes a value.
     */
    private final io.reactivex.rxjava3.core.Observable subscription;

    private String branchId;
    /**
     * Null until the subscription observable is first subscribed; each later subscription, one per
     * loadBranches call, replaces it.
     */
    private io.reactivex.rxjava3.core.ObservableEmitter emitter;

    public BranchMapPresenter(BranchMapView view, BranchRepository locationProvider,
                              LocationService locationService, BranchConverter converter,
                              PermissionChecker permissions, PrivacySettingsRepository preferences,
                              MapProvider mapProvider, TrackingService analytics) {
        this.view = view;
        this.locationProvider = locationProvider;
        this.locationService = locationService;
        this.converter = converter;
        this.permissions = permissions;
        this.preferences = preferences;
        this.mapProvider = mapProvider;
        this.analytics = analytics;

        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        subscription = io.reactivex.rxjava3.core.Observable.create(emitter -> {
            BranchMapPresenter.this.setSubscription(emitter);
        });
    }

    @Override
    public void start() {
        this.analytics.trackScreen("BranchMap");

        // When maps are already enabled, start only tracks the screen and leaves branch loading to
        // showMessage.
        if (!this.isMapsEnabled()) {
            this.view.showPrivacyPrompt();
            this.view.showPermissionDialog(Strings.get("privacy_maps_enable_title"), Strings.get("privacy_maps_enable_description"), Strings.get("privacy_maps_enable"), Strings.get("STR_Cancel"), new BranchMapView.PermissionListener() {
                @Override
                public void onGranted() {
                    // Every provider type other than APPLE stores the google_maps key.
                    String key = MapProvider.APPLE == BranchMapPresenter.this.mapProvider.getType()
                            ? "apple_maps" : "google_maps";

                    BranchMapPresenter.this.preferences.setToolEnabled(key, true);
                    // After a grant, branches are loaded without checking isMapsEnabled again.
                    BranchMapPresenter.this.refresh2();
                }

                @Override
                public void onDenied() {
                    BranchMapPresenter.this.view.showMapsDisabled();
                }
            });
        }
    }

    @Override
    public void stop() {
        // clear cancels running work but keeps the container usable, so later loads can add new
        // subscriptions; after destroy's dispose, anything added is disposed at once.
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    private void refresh2() {
        this.loadBranches();
    }

    @Override
    public void refresh() {
        // The emitter completes right after its single value, and a completed emitter reports
        // itself disposed, so only the first refresh after each loadBranches has an effect;
        // emitter must already be set by a prior loadBranches.
        if (!this.emitter.isDisposed()) {
            this.emitter.onNext(Boolean.TRUE);
            this.emitter.onComplete();
        }
    }

    private void loadBranches() {
        this.view.showLoading();

        // getBranches runs here on the calling thread while the chain is built, not on the io
        // scheduler; Observable.just only replays its result.
        io.reactivex.rxjava3.core.Observable observable1 = io.reactivex.rxjava3.core.Observable.just(this.locationProvider.getBranches(true, PresenterLifecycle.getCompanyCode()));

        // combineLatest emits only once both sources have emitted, so nothing flows until refresh
        // sends TRUE; the array is then flattened, each Branch is converted, toList gathers one
        // list after both sources complete, and showBranches receives it on the main thread.
        this.disposables.add(
                io.reactivex.rxjava3.core.Observable.combineLatest(this.subscription, observable1,
                                (newlyLoaded, branches) -> selectBranches((Boolean) newlyLoaded, (Branch[]) branches))
                        .flatMap(branches -> io.reactivex.rxjava3.core.Observable.fromArray((Branch[]) branches))
                        .map(this.converter)
                        .toList()
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .subscribe(items -> this.showBranches((List) items))
        );
    }

    private void showBranches(List items) {
        // The device location is only looked up when no branch was preselected.
        this.checkLocationPermission();
        this.view.setBranches(items);

        // A branch id from showMessage is read back from the repository and the map is centred on
        // it, with false where showLocation passes true.
        if (this.branchId != null) {
            Branch branch = this.locationProvider.getBranch(this.branchId);
            this.view.moveMap(branch.getLatitude(), branch.getLongitude(), false);
        }
    }

    private void setSubscription(io.reactivex.rxjava3.core.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    /**
     * The refresh flag only gates the emission; the array is returned unchanged.
     */
    private static Branch[] selectBranches(Boolean newlyLoaded, Branch[] branches) {
        return branches;
    }

    private void loadLocation() {
        // Errors, including a parse failure thrown inside showLocation, are only printed, and the
        // location subscription then ends.
        this.disposables.add(
                this.locationService.getLocation().subscribe(this::showLocation, Throwable::printStackTrace)
        );
    }

    private void showLocation(Location location) {
        // Coordinates arrive as strings, so a non-numeric value throws NumberFormatException,
        // which the subscriber in loadLocation turns into its error path.
        double latitude = Double.parseDouble(location.getLatitude());
        double longitude = Double.parseDouble(location.getLongitude());

        this.view.moveMap(latitude, longitude, true);
    }

    private void checkLocationPermission() {
        if (this.branchId == null) {
            if (this.permissions.isGranted(PermissionChecker.Permission.ACCESS_COARSE_LOCATION)) {
                this.loadLocation();
            } else {
                // The answer comes back asynchronously through onLocationPermissionResult.
                this.permissions.requestPermission(
                        Strings.get("branch_location_perm_expl_message"),
                        PermissionChecker.Permission.ACCESS_COARSE_LOCATION,
                        (granted) -> this.onLocationPermissionResult(granted)
                );
            }
        }
    }

    private void onLocationPermissionResult(boolean granted) {
        if (granted) {
            this.loadLocation();
        } else {
            BranchMapView branchMapView = this.view;
            String title = Strings.get("map_location_perm_expl_title");
            String message = Strings.get("branch_location_perm_expl_message");
            String positive = Strings.get("STR_OK");
            NoOpPermissionCallback callback = new NoOpPermissionCallback(this);
            // On refusal an explanation is shown with only an OK button (null negative text) and a
            // callback that does nothing, so the map stays without the device location.
            branchMapView.showPermissionDialog(title, message, positive, null, callback);
        }
    }

    @Override
    public void showMessage(String branchId) {
        // The id is stored before the check, so if maps are still disabled, a later grant in
        // start's dialog loads branches and centres on this branch.
        this.branchId = branchId;

        if (this.isMapsEnabled()) {
            this.refresh2();
        }

    }

    private boolean isMapsEnabled() {
        MapProvider.Type currentProvider = this.mapProvider.getType();

        // True only when the current provider is GOOGLE or APPLE and that provider's own key is
        // enabled; for example, APPLE with only google_maps enabled gives false.
        return (MapProvider.GOOGLE == currentProvider && this.preferences.isEnabled("google_maps"))
                || (MapProvider.APPLE == currentProvider && this.preferences.isEnabled("apple_maps"));
    }

    @Override
    public void trackScreen(String screen) {
        // Every screen name is reported with the fixed section tag branch-map.
        this.view.trackScreen(screen, "branch-map");
    }
}
