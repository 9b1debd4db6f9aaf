/*
 * Drives the branch list. Branches come from the repository and are combined off the main thread
 * with the search term, company config, chosen filter types and optional category; the resulting
 * items and filters are shown on the main thread. Toggling a filter reruns that combination with
 * the checked filters after disposing the previous load. Opening a branch's checkout needs a
 * login; when logged out, the item is parked and retried from start() once onLoaded has run.
 * Subscriptions live in one composite that stop() clears and destroy() disposes.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Navigator;
import common.Pair;
import common.PresenterLifecycle;
import common.Strings;
import common.ViewListener;

import com.torlera.core.helpers.converters.BranchCombiner;
import com.torlera.core.helpers.converters.BranchConverter;
import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.BranchFilterItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import interactors.CheckoutAccessChecker;
import views.BranchListView;

import platform.BranchRepository;
import platform.PreferencesStore;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BranchListPresenter implements ItemListView, ViewListener {

    private static final Logger LOGGER = Logger.getLogger(BranchListPresenter.class.getName());

    private final BranchRepository branchRepository;
    private final BranchListView branchListView;
    private final TrackingService trackingService;

    private final ConfigService configService;
    private final LoginService loginService;
    private final Navigator navigator;
    private final BranchCombiner branchCombiner;
    private final BranchConverter branchConverter;
    private final PreferencesStore preferences;
    private final CheckoutAccessChecker checkoutAccess;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    /**
     * Holds the latest branch load. Removing it from the composite disposes it, so a superseded
     * load cannot deliver results after a newer one starts.
     */
    private io.reactivex.rxjava3.disposables.Disposable pendingLoad;
    private String searchTerm;
    private String categoryCode;

    private Branch[] branches;
    /**
     * Null until the first load result arrives; that null is what makes the filter bar show only
     * once.
     */
    private List filters;
    /**
     * pendingLogin, resumed and pendingItem together defer a checkout opened while logged out
     * until start() runs after onLoaded.
     */
    private boolean pendingLogin;
    private boolean resumed;
    private DisplayItem pendingItem;

    public BranchListPresenter(BranchRepository branchRepository, BranchListView branchListView, TrackingService trackingService, ConfigService configService, LoginService loginService, Navigator navigator, BranchCombiner branchCombiner, BranchConverter branchConverter, PreferencesStore preferences, CheckoutAccessChecker checkoutAccess) {
        this.branchRepository = branchRepository;
        this.branchListView = branchListView;
        this.trackingService = trackingService;
        this.configService = configService;
        this.loginService = loginService;
        this.navigator = navigator;
        this.branchCombiner = branchCombiner;
        this.branchConverter = branchConverter;
        this.preferences = preferences;
        this.checkoutAccess = checkoutAccess;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    private void showTooltipAt(int position, String textResId) {
        branchListView.showTooltip(Strings.get(textResId), 10000L, position);
    }

    private void loadBranches(Branch[] branches, List filters, BranchFilterItem item) {
        // Each Observable.just emits one value, so combineLatest calls the combiner exactly once.
        // searchTerm, categoryCode and the config are read when this line runs, not on the io
        // thread, and a null category becomes an empty Optional. item is passed on only for
        // tracking.
        pendingLoad = io.reactivex.rxjava3.core.Observable.combineLatest(io.reactivex.rxjava3.core.Observable.just(branches).map(branchConverter), io.reactivex.rxjava3.core.Observable.just(searchTerm), io.reactivex.rxjava3.core.Observable.just(configService.getCompanyConfig()), io.reactivex.rxjava3.core.Observable.just(filters), io.reactivex.rxjava3.core.Observable.just(Optional.ofNullable(categoryCode)), branchCombiner).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> onBranchesLoaded(item, (Pair) v), e -> onLoadError((Throwable) e));
        disposables.add(pendingLoad);
    }

    private void onBranchesLoaded(BranchFilterItem item, Pair result) {
        // The combiner's Pair holds the display items at index 0 and the full filter list at index
        // 1.
        List<DisplayItem> items = (List<DisplayItem>) result.get(0);
        boolean showFilters = (filters == null);
        filters = (List) result.get(1);

        branchListView.hideLoading();
        branchListView.showBranches(items);

        if (items.isEmpty()) {
            branchListView.showEmptyMessage(Strings.get("branches_no_branches_found"));
        }

        // Filters are shown only for the first result, and only if the list is non-empty; later
        // results just replace the field.
        if (!filters.isEmpty() && showFilters) {
            branchListView.showFilters(filters, Strings.get("branchlist_filter"));
        }

        // Only a filter toggle passes an item, so only toggles are tracked, with the checked state
        // as "1" or "0" and the result count.
        if (item != null) {
            trackingService.trackFilter(searchTerm, item.getType(), item.isChecked() ? "1" : "0", items.size());
        }
    }

    private void onLoadError(Throwable e) {
        LOGGER.log(Level.SEVERE, e.toString(), e);
        branchListView.hideLoading();
        branchListView.showErrorDialog(Strings.get("unknown_error_title"), Strings.get("branchlist_error_unknown"));
    }

    // TRUE means the branch is currently under maintenance.
    private void onAccessChecked(DisplayItem item, Boolean underMaintenance) {
        // A null result counts as not under maintenance and opens the flow. Under maintenance, the
        // list is reloaded with the current filters before the dialog appears.
        if (Boolean.TRUE.equals(underMaintenance)) {
            reloadBranches();
            branchListView.showErrorDialog(Strings.get("branch_maintenance"), Strings.get("branch_maintenance_description"));
        } else {
            navigator.openFlow(item.getIdentifier1(), OnboardingFlow.WUERTH24);
        }
    }

    private void onLookupError(Throwable e) {
        LOGGER.log(Level.SEVERE, e.toString(), e);
        branchListView.showErrorDialog(Strings.get("unknown_error_title"), Strings.get("branchlist_error_unknown"));
    }

    List selectedFilters() {
        // Before the first load there is nothing to select, so an empty list is returned.
        if (filters == null) {
            return new ArrayList();
        } else {
            return (List) filters.stream().filter(new BranchFilterPredicate()).map(new BranchFilterMapper()).collect(Collectors.toList());
        }
    }

    @Override
    public void showCount(int position) {
        // Needs a completed load, because filters is null before that, and position must be a
        // valid index.
        BranchFilterItem item = (BranchFilterItem) filters.get(position);
        switch (item.getType()) {
            case "buybox":
                showTooltipAt(position, "buybox_tooltip_text");
                break;
            case "wuerth24":
                showTooltipAt(position, "wuerth24_tooltip_text");
                break;
        }
    }

    @Override
    public void start() {
        trackingService.trackScreen("BranchList");
        // resumed is set only by onLoaded, so a parked item is retried only after that callback
        // and the next start(). If the user is still logged out, showItemAccessories parks it
        // again and shows the login once more.
        if (resumed && pendingLogin) {
            showItemAccessories(pendingItem);
        }
    }

    @Override
    public void showSearchFilters(String search, String category, String[] filterTypes) {
        PresenterLifecycle.register(this);

        branchListView.showLoading();

        branches = branchRepository.getBranches(true, PresenterLifecycle.getCompanyCode());
        searchTerm = search;
        categoryCode = category;
        // A null repository result ends the call before any load starts.
        if (branches == null) {
            return;
        }

        List types = (filterTypes != null ? Arrays.asList(filterTypes) : new ArrayList());
        loadBranches(branches, types, null);
    }

    void reloadBranches() {
        branchListView.showLoading();

        List types = selectedFilters();
        disposables.remove(pendingLoad);
        loadBranches(branches, types, null);
    }

    @Override
    public void showPosition(int position) {
        BranchFilterItem item = (BranchFilterItem) filters.get(position);
        // The item is flipped in place in the shared filters list, so selectedFilters sees the new
        // state at once. The load also receives the item for tracking.
        item.setChecked(!item.isChecked());
        branchListView.refreshFilters();

        branchListView.showLoading();
        List types = selectedFilters();
        disposables.remove(pendingLoad);
        loadBranches(branches, types, item);
    }

    @Override
    public void showItemDetail(DisplayItem item) {
        branchListView.showBranchDetail(item.getIdentifier1(), "all-branches");
    }

    @Override
    public void onLoaded(String title) {
        resumed = true;
    }

    @Override
    public void stop() {
        // clear() disposes running loads and checks but keeps the composite usable for a later
        // start. destroy() uses dispose(), after which any added subscription is disposed
        // immediately.
        disposables.clear();
        branchListView.hideTooltip();
        navigator.cancelFlow();
    }

    @Override
    public void onPause() {}

    @Override
    public void showItemAccessories(DisplayItem item) {
        if (Boolean.TRUE.equals(loginService.isLoggedIn())) {
            resumed = pendingLogin = false;
            pendingItem = null;

            // Items whose second identifier is "buybox" open their own login-credentials flow and
            // skip the maintenance check.
            if ("buybox".equals(item.getIdentifier2())) {
                navigator.openFlow(item.getIdentifier1(), OnboardingFlow.BUYBOX_LOGIN_CREDENTIALS);
            } else {
                disposables.add(checkoutAccess.isUnderMaintenance(item.getIdentifier1()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> onAccessChecked(item, (Boolean) v), e -> onLookupError((Throwable) e)));
            }
        } else {
            // Remember the item so start() can open it once the login has succeeded.
            pendingItem = item;
            pendingLogin = true;
            resumed = false;
            branchListView.showLogin();
        }
    }

    @Override
    public void showEmptyState() {
        for (int i = 0; i < filters.size(); i++) {
            BranchFilterItem item = (BranchFilterItem) filters.get(i);
            // The stored flag defaults to "0" and is set to "1" before the tooltip shows. So this
            // tooltip appears once per stored preference, and only for the first filter of that
            // type.
            if ("wuerth24".equals(item.getType()) && "0".equals(preferences.getString("preferences_wuerth24_tooltip", "0"))) {
                preferences.putString("preferences_wuerth24_tooltip", "1");
                showTooltipAt(i, "wuerth24_tooltip_text");
                break;
            }
        }
    }

    @Override
    public void destroy() {
        disposables.dispose();
        PresenterLifecycle.unregister(this);
        navigator.release();
    }
}
