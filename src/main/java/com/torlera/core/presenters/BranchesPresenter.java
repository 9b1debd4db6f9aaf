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
import common.LocaleProvider;
import common.LocalizedStrings;

import dd.f_2;

import ed.c_2;

import j$.util.Optional;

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
 * Presenter for the branches screen. It loads the branch list, runs the branch search, starts
 * manual branch updates and, as a BranchUpdateListener, reacts when an update fails.
 */
public class BranchesPresenter implements BranchSelectionView ,BranchUpdateListener {

    private static final Logger logger = Logger.getLogger(BranchesPresenter.class.getName());
    private final BranchesView view;
    private final ConfigService configService;
    private final BranchService branchService;
    private final BranchRepository countryRepository;
    private final PermissionChecker permissionManager;
    private final TrackingService tracker;
    private final BranchesConverter dataSource;
    private final PreferencesStore preferences;
    private final ed.a_2 disposables;
    private final AppContext userManager;
    private final BranchListRepository branchRepository;
    private final SearchRepository searchRepository;
    /**
     * onQueryChanged passes every query to searchQueries, and createSearchStream builds the search
     * results from it.
     */
    private final ud.a_2 searchQueries = ud.a_2.w0();
    /**
     * Only the latest search subscription is kept; subscribeToSearch overwrites this field on
     * every call.
     */
    private c_2 subscription;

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
        this.disposables = new ed.a_2();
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
     * Null and empty queries never lead to a search request.
     */
    private static boolean isValidQuery(String query) {
        return query != null && !query.isEmpty();
    }

    private dd.c_2 searchBranches(String query) {
        final SearchRequest searchRequest = SearchRequest.create(query);
        return searchRepository.search(searchRequest);
    }

    private void onPermissionResult(boolean granted) {
        refreshBranches();
    }

    /**
     * The timestamp is stored as a decimal string, e.g. 1234 becomes "1234".
     */
    private void storeLastUpdateTime(long timestamp, Boolean success) {
        preferences.putString("preferences_last_branch_update", timestamp+"");
    }

    /**
     * Static, so it can be used without a presenter. It logs the error and then calls every
     * listener registered with BranchServiceImpl. After onAttach that includes this presenter,
     * whose onUpdateFailed clears the list and shows a warning.
     */
    private static void notifyUpdateFailed(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        for (BranchUpdateListener listener : (Set<BranchUpdateListener>) BranchServiceImpl.getUpdateListeners()) {
            listener.onUpdateFailed();
        }
    }

    /**
     * Turns any failure of the country load into a response with an empty country list. The
     * throwable is neither logged nor shown.
     */
    private static f_2 emptyResponseOnError(Throwable throwable) {
        return dd.c_2.N(new BranchCountriesResponse(new ArrayList()));
    }

    /**
     * Each query that passes isValidQuery is turned into a SearchRequest by searchBranches.
     */
    private dd.c_2 createSearchStream() {
       return searchQueries
                .k0(250L, TimeUnit.MILLISECONDS, td.a_2.b())
                .E(query -> isValidQuery((String) query))
                .i0(query -> searchBranches((String)query));
    }

    private void onBranchesLoaded(List branches) {
        view.showBranches(branches);
        view.hideLoading();

    }

    private void onLoadError(Throwable error) {
       logger.log(Level.SEVERE, error.toString(), error);
        view.hideLoading();

    }

    /**
     * Returns true only if coarse location is already granted. Otherwise it asks for permission
     * and returns false. The callback refreshes whether or not the permission was granted, so the
     * list still loads after a refusal.
     */
    public boolean checkLocationPermission() {
        if (!permissionManager.isGranted(PermissionChecker.Permission.ACCESS_COARSE_LOCATION)) {
            permissionManager.requestPermission(
                    LocalizedStrings.get("branch_location_perm_expl_message"),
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

        // query must not be null. An empty query fails isValidQuery and never produces a result
        // that could hide the indicator, so it is hidden here.
        if(query.isEmpty()) {
            view.hideLoading();
        }
        else
        {
            view.showLoading();
        }
        searchQueries.b(query);
    }


    /**
     * Skips loading while a download is in progress or while no supported countries are stored,
     * and tells the user which case applies.
     */
    public void refreshBranches() {
        // Any stored value other than "0", including an unexpected one, counts as a download in
        // progress.
        if (!"0".equals(preferences.getString("preferences_branches_currently_downloading", "0"))) {
            view.showInfo(LocalizedStrings.get("branch_updating_branches"));
        } else if (countryRepository.getCountries(true, LocaleProvider.getSupportedLocales()).length == 0) {
            // With no countries for the supported locales there is nothing to filter, so only the
            // warning is shown.
            view.showWarning(LocalizedStrings.get("error_branches_updating"), "web_warning", LocalizedStrings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
        } else {
            List rawCountryNames = new ArrayList<>();
            // With isShowOnlyMyBranches the filter holds just the company ID. Otherwise the list
            // stays empty.
            if (configService.getCurrentCompanyConfig().isShowOnlyMyBranches()) {
                rawCountryNames.add(configService.getCurrentCompanyConfig().getCompanyID());
            }
            List countries = branchService.getFilteredBranches(rawCountryNames, null);
            AppContext.Session session = userManager.getSession();
            // A successful response is wrapped in Optional.of, so dataSource receives the country
            // response as an Optional.
            final dd.c_2 branchesResponse = branchService.loadBranchCountries(AppScheme.getAppVersion(), AppScheme.getLanguageCode())
                    .U(throwable -> emptyResponseOnError((Throwable) throwable))
                    .O(response -> Optional.of(response))
                    .b0(Optional.empty());
            // Session and company config are read now, at refresh time. dataSource combines them
            // with the branches and the country response.
            final dd.c_2 loadBranches = dd.c_2.k(
                    dd.c_2.N(session),
                    branchRepository.loadBranches(countries),
                    dd.c_2.N(configService.getCurrentCompanyConfig()),
                    branchesResponse,
                    dataSource
            );

            disposables.b(loadBranches
                    .h0(td.a_2.b())
                    .Q(BackgroundScheduler.mainThread())
                    .e0((branches) -> {
                            view.displayBranches((List) branches);

                    }, (error) -> {

                        ((Throwable) error).printStackTrace();

                    })
            );
        }
    }

    @Override
    public void onResume() {
        if(subscription != null)
        {
            // Done before subscribeToSearch overwrites the field, which would otherwise lose the
            // only reference to the old subscription.
            disposables.c(subscription);
        }
        subscribeToSearch();
          refreshBranches();
        view.clearBranches();
    }

    public void subscribeToSearch() {
        subscription = createSearchStream().h0(td.a_2.b()).Q(BackgroundScheduler.mainThread()).e0(
                (response) -> {
                    onBranchesLoaded((List) response);

                },
                (error) -> {
                    onLoadError((Throwable) error);
                }
        );
        disposables.b(subscription);
    }

    @Override
    public void onItemClicked(BranchDisplayItem item) {
        BranchDisplayItem.ITEMTYPE type = item.getType();
        if(type == BranchDisplayItem.ITEMTYPE.TYPE_COUNTRIES) {
            view.openBranches(item.getIdentifier(), item.getCountryISO(), null);
        }else if(type == BranchDisplayItem.ITEMTYPE.TYPE_WUERTH24_HINT) {
            // The hint opens the own company's branches with the extra tag "wuerth24".
            view.openBranches(configService.getCurrentCompanyConfig().getCompanyID(), configService.getCurrentCompanyConfig().getCountryISO(), new String[]{"wuerth24"});
        }
        else if(type == BranchDisplayItem.ITEMTYPE.TYPE_MESSAGE_WITH_TITLE) {
            // Message items need a non-null identifier. The two checks run independently, and an
            // unknown identifier does nothing.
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
        // Only BRANCH results open details; other result types are ignored.
        if ( branch.getType().equals(DisplayItem.TYPE.BRANCH)) {
            // "branch-overview-search" marks details opened from search, unlike "branch-overview"
            // in openBranchOverview.
            view.openBranchDetails(branch.getIdentifier1(), "branch-overview-search");
        }
    }
    @Override
    public void stop() {
        disposables.d();
        subscribeToSearch();
    }

    @Override
    public void onAttach() {
        view.setTitle(LocalizedStrings.get("dashboard_branches"));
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
        disposables.dispose();
        // Pairs with addUpdateListener in onAttach. The registry is static, so without this call
        // the presenter keeps receiving failure callbacks.
        BranchServiceImpl.removeUpdateListener(this);
    }

    @Override
    public void onUpdateFailed() {
        view.clearBranches();
        view.showWarning(LocalizedStrings.get("error_branches_updating"), "web_warning", LocalizedStrings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
    }

    @Override
    public void start() {
        tracker.trackScreen("Branches");

        // Without permission the refresh comes from the permission callback instead, so it never
        // runs twice here.
        if (checkLocationPermission()) {
            refreshBranches();
        }
    }
    @Override
    public void startBranchUpdate() {
        view.clearMessages();
        view.showInfo(LocalizedStrings.get("branch_updating_branches"));
        // The current time in milliseconds is both the update version and the value stored as the
        // last update time.
        long version = new Date().getTime();
        c_2 updateSubscription = branchService.updateBranches(version)
                .h0(td.a_2.b())
                .Q(BackgroundScheduler.mainThread())
                .e0((Object success) -> {
                    storeLastUpdateTime(version, (Boolean) success);

                }, (Object error) -> {
                    notifyUpdateFailed((Throwable) error);
                });

        disposables.b(updateSubscription);
    }

}
