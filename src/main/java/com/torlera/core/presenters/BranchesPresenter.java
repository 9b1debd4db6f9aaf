/*
 * Drives the branches screen: it loads the branch list, runs a text search, handles item clicks
 * and starts background branch updates, handing every result to the view on the main-thread
 * scheduler. All Rx subscriptions go into one CompositeDisposable, so stop clears them and destroy
 * disposes them for good. Text from onQueryChanged goes through a PublishSubject into a stream
 * that waits 250 ms, drops empty text and switches to the newest search. onAttach registers the
 * presenter as a static branch-update listener, so failures from startBranchUpdate come back
 * through onUpdateFailed until destroy unregisters it.
 */
package com.torlera.core.presenters;

import com.torlera.core.helpers.converters.BranchesConverter;
import com.torlera.core.models.services.BranchCountriesResponse;
import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.BranchService;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;

import common.AppScheme;
import common.BackgroundScheduler;
import common.BranchUpdateListener;
import common.SupportedLocales;
import common.Strings;

import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Optional;

import platform.AppContext;
import platform.BranchRepository;
import platform.PermissionChecker;
import platform.PreferencesStore;

import usecases.BranchListRepository;
import usecases.SearchRepository;
import usecases.SearchRequest;

import views.BranchesView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Serves both as the screen's action handler and as an update listener, which lets
 * notifyUpdateFailed reach any registered instance through onUpdateFailed.
 */
public class BranchesPresenter implements BranchesActions ,BranchUpdateListener {

    private static final Logger logger = Logger.getLogger(BranchesPresenter.class.getName());
    private final BranchesView view;
    private final ConfigService configService;
    private final BranchService branchService;
    private final BranchRepository countryRepository;
    private final PermissionChecker permissionManager;
    private final TrackingService tracker;
    private final BranchesConverter dataSource;
    private final PreferencesStore preferences;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final AppContext userManager;
    private final BranchListRepository branchRepository;
    private final SearchRepository searchRepository;
    /**
     * Receives raw query text from onQueryChanged; a PublishSubject hands items only to current
     * subscribers, so text sent while no search subscription exists is dropped.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject searchQueries = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * The latest search subscription, kept so onResume can remove it before subscribing again.
     */
    private Disposable subscription;

    public BranchesPresenter(BranchesView view,
                             BranchService branchService,
                             BranchRepository countryRepository,
                             PermissionChecker permissionManager,
                             TrackingService tracker,
                             BranchesConverter dataSource,
                             ConfigService configService,
                             PreferencesStore preferences,
                             AppContext userManager,
                             BranchListRepository branchRepository,
                             SearchRepository searchRepository
    ) {
        this.branchRepository = branchRepository;
        this.searchRepository = searchRepository;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.view = view;
        this.branchService = branchService;
        this.countryRepository = countryRepository;
        this.permissionManager = permissionManager;
        this.tracker = tracker;
        this.dataSource = dataSource;
        this.configService = configService;
        this.preferences = preferences;
        this.userManager = userManager;
    }

    /**
     * Null and empty text are rejected, so the search stream never searches for them.
     */
    private static boolean isValidQuery(String query) {
        return query != null && !query.isEmpty();
    }

    private io.reactivex.rxjava3.core.Observable searchBranches(String query) {
        final SearchRequest searchRequest = SearchRequest.create(query);
        return searchRepository.search(searchRequest);
    }

    /**
     * The grant result is not checked; the list is refreshed whether or not location access was
     * given.
     */
    private void onPermissionResult(boolean granted) {
        refreshBranches();
    }

    private void storeLastUpdateTime(long timestamp, Boolean success) {
        preferences.putString("preferences_last_branch_update", timestamp+"");
    }

    /**
     * Static so it can run from the update callback: it logs the error and calls onUpdateFailed on
     * every listener in the service's shared set, which includes this presenter while it is
     * attached.
     */
    private static void notifyUpdateFailed(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        for (BranchUpdateListener listener : (Set<BranchUpdateListener>) BranchServiceImpl.getUpdateListeners()) {
            listener.onUpdateFailed();
        }
    }

    /**
     * Turns a failed country load into a response with an empty list, so the combined stream in
     * refreshBranches still gets a value instead of failing.
     */
    private static ObservableSource emptyResponseOnError(Throwable throwable) {
        return io.reactivex.rxjava3.core.Observable.just(new BranchCountriesResponse(new ArrayList()));
    }

    /**
     * throttleWithTimeout emits a query only after 250 ms without a newer one, so typing "b",
     * "be", "ber" within that window searches just "ber". switchMap drops an older search's
     * results once a newer query arrives. Each search's errors are logged through onLoadError and
     * replaced by an empty stream, so one failed search does not end the outer stream.
     */
    private io.reactivex.rxjava3.core.Observable createSearchStream() {
       return searchQueries
                .throttleWithTimeout(250L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .filter(query -> isValidQuery((String) query))
                .switchMap(query -> searchBranches((String)query)
                        .observeOn(BackgroundScheduler.mainThread())
                        .doOnError(error -> onLoadError((Throwable) error))
                        .onErrorResumeNext(error -> io.reactivex.rxjava3.core.Observable.empty()));
    }

    /**
     * Shows search results and ends the loading state started in onQueryChanged.
     */
    private void onBranchesLoaded(List branches) {
        view.showBranches(branches);
        view.hideLoading();

    }

    /**
     * Logs and hides the loading state; the list on screen is left untouched.
     */
    private void onLoadError(Throwable error) {
       logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();

    }

    /**
     * Returns true when coarse location is already granted; otherwise asks for it with an
     * explanation text and returns false, and the answer later triggers refreshBranches through
     * onPermissionResult.
     */
    public boolean checkLocationPermission() {
        if (!permissionManager.isGranted(PermissionChecker.Permission.ACCESS_COARSE_LOCATION)) {
            permissionManager.requestPermission(
                    Strings.get("branch_location_perm_expl_message"),
                    PermissionChecker.Permission.ACCESS_COARSE_LOCATION,
                    (granted) -> onPermissionResult(granted)
            );

            // Exit early
            return false;
        }

        return true;
    }

    @Override
    public void onQueryChanged(String query) {

        // Empty text is filtered out before any search, so nothing would hide the loading state
        // later; it is hidden here directly, while other text shows it until results or an error
        // arrive. The query must be non-null.
        if(query.isEmpty()) {
            view.hideLoading();
        }
        else
        {
            view.showLoading();
        }
        searchQueries.onNext(query);
    }


    public void refreshBranches() {
        // Any value other than "0" under the downloading key means an update is running, so only
        // an info message is shown; with no stored countries for the supported locales a warning
        // is shown instead, and only otherwise does a load start.
        if (!"0".equals(preferences.getString("preferences_branches_currently_downloading", "0"))) {
            view.showInfo(Strings.get("branch_updating_branches"));
        } else if (countryRepository.getCountries(true, SupportedLocales.getSupportedLocales()).length == 0) {
            view.showWarning(Strings.get("error_branches_updating"), "web_warning", Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
        } else {
            List rawCountryNames = new ArrayList<>();
            // When the company limits the list to its own branches, its company ID is the single
            // filter value; otherwise an empty list is passed.
            if (configService.getCurrentCompanyConfig().isShowOnlyMyBranches()) {
                rawCountryNames.add(configService.getCurrentCompanyConfig().getCompanyID());
            }
            List countries = branchService.getFilteredBranches(rawCountryNames, null);
            AppContext.Session session = userManager.getSession();
            // A failure becomes an empty response, each result is wrapped in an Optional, and
            // Optional.empty() goes first. combineLatest waits until every source has emitted
            // once, so this first value lets the list show before the network answers; the real
            // response then causes a second emission.
            final io.reactivex.rxjava3.core.Observable branchesResponse = branchService.loadBranchCountries(AppScheme.getAppVersion(), AppScheme.getLanguageCode())
                    .onErrorResumeNext(throwable -> emptyResponseOnError((Throwable) throwable))
                    .map(response -> Optional.of(response))
                    .startWithItem(Optional.empty());
            // dataSource is the combiner that turns the latest session, branches, company config
            // and country response into the list passed to displayBranches.
            final io.reactivex.rxjava3.core.Observable loadBranches = io.reactivex.rxjava3.core.Observable.combineLatest(
                    io.reactivex.rxjava3.core.Observable.just(session),
                    branchRepository.loadBranches(countries),
                    io.reactivex.rxjava3.core.Observable.just(configService.getCurrentCompanyConfig()),
                    branchesResponse,
                    dataSource
            );

            // Runs on the io scheduler; an error shows the same update warning as onUpdateFailed,
            // without clearing the list.
            disposables.add(loadBranches
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(BackgroundScheduler.mainThread())
                    .subscribe((branches) -> {
                            view.displayBranches((List) branches);

                    }, (error) -> {

                        ((Throwable) error).printStackTrace();
                        view.showWarning(Strings.get("error_branches_updating"), "web_warning", Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));

                    })
            );
        }
    }

    @Override
    public void onResume() {
        // CompositeDisposable.remove also disposes the earlier search subscription, so only one
        // search stream reads searchQueries after resubscribing.
        if(subscription != null)
        {
            disposables.remove(subscription);
        }
        subscribeToSearch();
          refreshBranches();
        view.clearBranches();
    }

    public void subscribeToSearch() {
        subscription = createSearchStream().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(
                (response) -> {
                    onBranchesLoaded((List) response);

                },
                (error) -> {
                    onLoadError((Throwable) error);
                }
        );
        disposables.add(subscription);
    }

    @Override
    public void onItemClicked(BranchDisplayItem item) {
        BranchDisplayItem.ITEMTYPE type = item.getType();
        // Countries open their branch list with no extra filter; the hint item opens the current
        // company's branches with one fixed tag; message items map their identifier to the
        // no-location or no-permission view, and other types do nothing.
        if(type == BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES) {
            view.openBranches(item.getIdentifier(), item.getCountryISO(), null);
        }else if(type == BranchDisplayItem.ITEMTYPE.TYPE_WUERTH24_HINT) {
            view.openBranches(configService.getCurrentCompanyConfig().getCompanyID(), configService.getCurrentCompanyConfig().getCountryISO(), new String[]{"wuerth24"});
        }
        else if(type == BranchDisplayItem.ITEMTYPE.TYPE_MESSAGE_WITH_TITLE) {
            if(item.getIdentifier().equals("no_location_found")  || item.getIdentifier().equals("no_locationservice_enabled") ) {
                view.showNoLocationFound();
            }
            if(item.getIdentifier().equals("identifier_no_permission")) {
                view.showNoPermission();
            }

        }
    }
    @Override
    public void onSearchResultClicked(DisplayItem branch) {
        // Only plain branch results open details, tagged with the search list as source, unlike
        // openBranchOverview.
        if ( branch.getType().equals(DisplayItem.TYPE.BRANCH)) {
            view.openBranchDetails(branch.getIdentifier1(), "branch-overview-search");
        }
    }
    @Override
    public void stop() {
        // clear disposes every running load, search and update but keeps the composite usable, and
        // a new search subscription is then added to it.
        disposables.clear();
        subscribeToSearch();
    }

    @Override
    public void onAttach() {
        view.setTitle(Strings.get("dashboard_branches"));
        view.showSearch();

        // Register listener for branch updates.
        // If an update fails -> eventually inform the user!
        BranchServiceImpl.addUpdateListener(this);
        subscribeToSearch();
    }

    @Override
    public void openBranchOverview(String itemID) {
        view.openBranchDetails(itemID, "branch-overview");
    }

    @Override
    public void openMap() {

        view.openMap();
    }

    @Override
    public void destroy() {
        // After dispose the composite disposes anything added later at once, so this presenter
        // cannot be started again after destroy.
        disposables.dispose();
        BranchServiceImpl.removeUpdateListener(this);
    }

    @Override
    public void onUpdateFailed() {
        // The listener set is static, so this can run for a failed update started from another
        // presenter instance.
        view.clearBranches();
        view.showWarning(Strings.get("error_branches_updating"), "web_warning", Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
    }

    @Override
    public void start() {
        tracker.trackScreen("Branches");

        // The list loads now only if location is already granted; otherwise the permission
        // callback loads it.
        if (checkLocationPermission()) {
            refreshBranches();
        }
    }
    @Override
    public void startBranchUpdate() {
        view.clearMessages();
        view.showInfo(Strings.get("branch_updating_branches"));
        // The current time in milliseconds is both the update version and, on success, the value
        // storeLastUpdateTime saves.
        long version = new Date().getTime();
        Disposable updateSubscription = branchService.updateBranches(version)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe((Object success) -> {
                    storeLastUpdateTime(version, (Boolean) success);

                }, (Object error) -> {
                    notifyUpdateFailed((Throwable) error);
                });

        disposables.add(updateSubscription);
    }

}
