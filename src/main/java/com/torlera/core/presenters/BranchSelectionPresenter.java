/*
 * Drives a branch-picking screen. It loads fulfillment options for a branch source and product on
 * an IO thread and shows them on the main thread. A second path runs a debounced search from
 * queries pushed into a PublishSubject. It stores the chosen branch with a fresh order token
 * before finishing the view. Every subscription goes into one CompositeDisposable, which
 * showHeading clears and destroy disposes. showNote is the usual entry: it wires the search and
 * tracks the screen, then either closes the view when the dismiss flag holds or checks location
 * permission before downloading.
 */
package com.torlera.core.presenters;

import common.FlagStore;
import common.BranchSelectionCallbacks;
import common.PresenterLifecycle;
import common.Strings;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.BranchServiceImpl;
import com.torlera.core.services.TimeService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.core.ObservableSource;

import usecases.BranchCartService;
import usecases.OptionsRequests;

import platform.BranchRepository;
import platform.PermissionChecker;
import platform.PreferencesStore;

import views.BranchSelectionView;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BranchSelectionPresenter
        implements BranchView, BranchSelectionCallbacks {
    private static final Logger logger = Logger.getLogger(BranchSelectionPresenter.class.getName());
    /**
     * Carries search queries from showError to the pipeline built in fetchBranchesDelayed. A
     * PublishSubject does not replay, so a query pushed before that subscription exists is lost.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject preferencesStore = io.reactivex.rxjava3.subjects.PublishSubject.create();
    private final FlagStore flagStore;
    private final app.checkout.FulfillmentOptionsLoader branchLoader;
    /**
     * Holds every subscription made here. clear() in showHeading cancels them and leaves the
     * container usable. dispose() in destroy also cancels anything added after it.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final BranchSelectionView view;
    private final TimeService timeService;
    private final BranchRepository branchRepository;
    private final PermissionChecker permissionChecker;
    private final TrackingService checkoutService;
    private final PreferencesStore preferences;
    private final BranchCartService branchCartService;

    public BranchSelectionPresenter(BranchSelectionView view,
                                    TimeService timeService,
                                    BranchRepository branchRepository,
                                    PermissionChecker permissionChecker,
                                    TrackingService checkoutService,
                                    PreferencesStore preferences,
                                    BranchCartService branchCartService,
                                    FlagStore flagStore,
                                    app.checkout.FulfillmentOptionsLoader branchLoader)
    {
        this.flagStore = flagStore;
        this.branchLoader = branchLoader;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.view = view;
        this.timeService = timeService;
        this.branchRepository = branchRepository;
        this.permissionChecker = permissionChecker;
        this.checkoutService = checkoutService;
        this.preferences = preferences;
        this.branchCartService = branchCartService;
    }

    /**
     * Maps a branch source to the screen key passed to tracking in showNote. Any value other than
     * the three listed, CLICK_COLLECT included, falls through to "ClickAndCollect".
     */
    private String getPreferenceKey(branches.Branch2 branch) {
        switch (branch) {
            case PRODUCT_DETAIL:
                return "ProductBranchAvailability";
            case BUYBOX:
                return "BuyBox";
            case BRANCH_OFFICE:
                return "DeliveryToBranch";
            default:
                return "ClickAndCollect";
        }
    }

    /**
     * Only these three sources store a selection. For PRODUCT_DETAIL or any other value,
     * showSubheading and showItem do nothing.
     */
    private boolean isBranchSource(branches.Branch2 branch) {
        return branch == branches.Branch2.CLICK_COLLECT
                || branch == branches.Branch2.BUYBOX
                || branch == branches.Branch2.BRANCH_OFFICE;
    }

    /**
     * Runs when the permission request in ensureLocationPermission answers, and starts the
     * download with the same source and product.
     */
    private void requestLocationPermission(branches.Branch2 branch, String productId, boolean granted) {
        downloadBranches(branch, productId);
    }

    /**
     * Stores the given millisecond time as a decimal string, so a now of 5000 is saved as "5000".
     */
    private void saveLastBranchUpdate(long now, Boolean value) {
        preferences.putString("preferences_last_branch_update", now + "");
    }

    /**
     * Error handler for the update check in showLoading. Being static, it touches no presenter
     * state; after logging at SEVERE it reaches outside this presenter through BranchServiceImpl's
     * listener collection.
     */
    private static void reportError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        // Tell every registered listener that the branch update failed
        Iterator<common.DismissListener> iterator = BranchServiceImpl.getListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next().onDismissed();
        }
    }

    /**
     * Success path of downloadBranches. The loading indicator from downloadBranches is hidden
     * before the items are handed to the view.
     */
    private void showBranches(List branchItems) {
        view.hideLoading();
        view.showBranches(branchItems);
    }

    /**
     * Builds the search request from query, source and product. fetchBranchesDelayed wraps the
     * result so switchMap can drop it when a newer query arrives.
     */
    private ObservableSource loadBranches(branches.Branch2 branch, String productId, String query) {
        return branchCartService.searchBranches(OptionsRequests.create(query, branch, productId));
    }

    /**
     * Success path of the search pipeline. It uses showList and hideProgress, a different pair
     * from the showLoading and showBranches used by downloadBranches.
     */
    private void onBranchesLoaded(List branchItems) {
        view.showList(branchItems);
        view.hideProgress();
    }

    /**
     * Called from doOnError inside each search and from the outer subscriber. It hides the
     * progress shown by showError so the indicator does not stay up after a failed search.
     */
    private void onBranchLoadError(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
        view.hideProgress();
    }

    /**
     * Each selection overwrites both the branch and the order token with a new random UUID, then
     * finishes the view.
     */
    private void saveCheckoutBranch(String branchIdentifier) {
        preferences.putString("preferences_checkout_branch", branchIdentifier);
        preferences.putString("preferences_order_token", UUID.randomUUID().toString());
        view.finish();
    }

    // ── Branch loading ────────────────────────────────────────────────────────

    public void downloadBranches(branches.Branch2 branch, String productId) {
        // A missing key reads as "0", which means no download is running.
        String loading = preferences.getString("preferences_branches_currently_downloading", "0");
        // Any other value means a download is under way: only the loading indicator is shown and
        // no second load starts.
        if (!"0".equals(loading)) {
            view.showLoading();
            return;
        }
        // When the company has no stored branches, nothing is loaded and the same message as a
        // failed load is shown.
        if (branchRepository.getBranches(true, PresenterLifecycle.getCompanyCode()).length == 0) {
            view.showMessage(
                    Strings.get("error_branches_updating"),
                    "web_warning",
                    Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN")
            );
            return;
        }
        view.showLoading();
        io.reactivex.rxjava3.core.Observable observable = branchLoader.loadFulfillmentOptions(branch, productId);
        // The load runs on the IO scheduler and is delivered on the main thread, because both the
        // success and the error branch touch the view.
        io.reactivex.rxjava3.disposables.Disposable disposable = observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(common.BackgroundScheduler.mainThread())
                .subscribe(
                        branchItems -> showBranches((List) branchItems),
                        error -> {
                            ((Throwable) error).printStackTrace();
                            // Hides loading before the message so the indicator does not stay on
                            // after a failure.
                            view.hideLoading();
                            view.showMessage(
                                    Strings.get("error_branches_updating"),
                                    "web_warning",
                                    Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN")
                            );
                        }
                );
        // Added so that showHeading or destroy can cancel an unfinished load.
        disposables.add(disposable);
    }

    /**
     * Each call adds another subscriber to the same subject, so after two calls without a clear
     * every query runs through two pipelines.
     */
    public void fetchBranchesDelayed(branches.Branch2 branch, String productId) {
        // throttleWithTimeout passes a query only after 250 ms without a newer one. For example,
        // "a", "ab" and "abc" typed 100 ms apart produce one search, for "abc". switchMap drops a
        // running search when a newer query comes. An error inside one search is reported and
        // replaced by an empty stream, so the subject subscription survives it.
        io.reactivex.rxjava3.disposables.Disposable subscription = preferencesStore
                .throttleWithTimeout(250L, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .switchMap(query -> io.reactivex.rxjava3.core.Observable.wrap(loadBranches(branch, productId, (String) query))
                        .observeOn(common.BackgroundScheduler.mainThread())
                        .doOnError(error -> onBranchLoadError((Throwable) error))
                        .onErrorResumeNext(error -> io.reactivex.rxjava3.core.Observable.empty()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(common.BackgroundScheduler.mainThread())
                .subscribe(
                        branchItems -> onBranchesLoaded((List) branchItems),
                        error -> onBranchLoadError((Throwable) error)
                );
        disposables.add(subscription);
    }

    /**
     * Feeds a search query into the subject. An empty query hides progress and any other shows it.
     * A null query throws at isEmpty before anything is pushed.
     */
    @Override
    public void showError(String query) {
        if (query.isEmpty()) {
            view.hideProgress();
        } else {
            view.showProgress();
        }
        preferencesStore.onNext(query);
    }

    @Override
    public void showHeading(branches.Branch2 branch, String productId) {
        // Clears rather than disposes, so loads started later by this presenter can still be added
        // and run.
        disposables.clear();
    }

    @Override
    public void showSubheading(branches.Branch2 branch, String identifier) {
        // Stores the identifier only when the source is a branch source; otherwise the call has no
        // effect.
        if (isBranchSource(branch)) {
            saveCheckoutBranch(identifier);
        }
    }

    @Override
    public void showFooter(branches.Branch2 branch, String productId) {
        view.showTitle(Strings.get("dashboard_branches"));
        // Pairs with the unregister call in destroy.
        PresenterLifecycle.register(this);
    }

    @Override
    public void showItem(branches.Branch2 branch, DisplayItem displayItem) {
        // Only rows of type BRANCH under a branch source are stored, using identifier1 as the
        // branch identifier.
        if (displayItem.getType().equals(DisplayItem.TYPE.BRANCH) && isBranchSource(branch)) {
            saveCheckoutBranch(displayItem.getIdentifier1());
        }
    }

    @Override
    public void showNote(branches.Branch2 branch, String productId) {
        // trackScreen is called with a one-element array holding the mapped key.
        String[] preferenceKey = {getPreferenceKey(branch)};
        // The search pipeline is set up before the dismiss check, so it is created even when the
        // view is closed right after.
        fetchBranchesDelayed(branch, productId);
        checkoutService.trackScreen(preferenceKey);
        // The flag defaults to true when absent, so the view closes unless the flag is stored as
        // false. After onDismissed clears it, the default of true applies again.
        boolean shouldDismiss = flagStore.getFlag("FLAG_SHOULD_DISMISS_VIEW", true);
        if (shouldDismiss) {
            view.close();
        } else if (ensureLocationPermission(branch, productId)) {
            downloadBranches(branch, productId);
        }
    }

    @Override
    public void showBranch(branches.Branch2 branch, BranchDisplayItem branchDisplayItem) {
        // Stocked branches are selected through showSubheading. Message rows open the
        // no-permission or location-error screen for three known identifiers. Any other identifier
        // or type is ignored.
        if (branchDisplayItem.getType() == BranchDisplayItem.ITEMTYPE.BRANCH_WITH_STOCK) {
            showSubheading(branch, branchDisplayItem.getIdentifier());
        } else if (branchDisplayItem.getType() == BranchDisplayItem.ITEMTYPE.TYPE_MESSAGE_WITH_TITLE) {
            if (branchDisplayItem.getIdentifier().equals("identifier_no_permission")) {
                view.showNoPermission();
            } else if (branchDisplayItem.getIdentifier().equals("no_location_found")
                    || branchDisplayItem.getIdentifier().equals("no_locationservice_enabled")) {
                view.showLocationError();
            }
        }
    }

    /**
     * Text changes do nothing here; queries reach the search through showError.
     */
    @Override
    public void onSearchTextChanged(String query) {
    }

    /**
     * The search field was emptied: handled like a search for "".
     */
    @Override
    public void showEmpty() {
        showError("");
    }

    @Override
    public void destroy() {
        // After dispose(), any disposable added later is disposed at once, so loads started after
        // destroy never deliver.
        PresenterLifecycle.unregister(this);
        disposables.dispose();
    }

    /**
     * Returns true when coarse location is already granted. Otherwise it asks with an explanation
     * text and returns false; the answer later reaches requestLocationPermission, which downloads.
     */
    public boolean ensureLocationPermission(branches.Branch2 branch, String productId) {
        PermissionChecker pc = this.permissionChecker;
        PermissionChecker.Permission permission =
                PermissionChecker.Permission.ACCESS_COARSE_LOCATION;

        if (!pc.isGranted(permission)) {
            BranchSelectionPresenter presenter = this;
            pc.requestPermission(
                    Strings.get("branch_location_perm_expl_message"),
                    permission,
                    isGranted -> presenter.requestLocationPermission(branch, productId, isGranted)
            );
            return false;
        }

        return true;
    }

    @Override
    public void onDismissed() {
        // With the flag cleared, getFlag in showNote falls back to its default of true.
        flagStore.clearFlag("FLAG_SHOULD_DISMISS_VIEW");
    }

    /**
     * Clears the list and shows loading, then runs the update check for the current time. Each
     * emission stores that time through saveLastBranchUpdate, and an error goes to reportError.
     */
    @Override
    public void showLoading() {
        view.clearBranches();
        view.showLoading();

        // The time is taken once, so the check and the stored value use the same instant.
        long now = new Date().getTime();

        io.reactivex.rxjava3.disposables.Disposable disposable = timeService.isUpdateNeeded(now)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(common.BackgroundScheduler.mainThread())
                .subscribe(
                        update -> saveLastBranchUpdate(now, (Boolean) update),
                        error -> reportError((Throwable) error)
                );
        disposables.add(disposable);
    }
}
