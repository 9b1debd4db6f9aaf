/*
 * Runs the search results screen: first searches, load-more pages, amount picking with price and
 * availability reloads, add-to-cart, and navigation to products, categories and recommendations.
 * Every async call subscribes on the IO scheduler, delivers on the main thread and is kept in
 * subscriptions, so stop() cancels pending work and destroy() ends it for good. showSearchResults
 * registers the presenter on the event bus, and destroy unregisters it. A filter event stores the
 * new filter state and sets a flag, and the next start() reads that flag to search again with the
 * stored filters. Search result items are changed in place and pushed back to the view through
 * updateResult.
 */
package com.torlera.core.presenters;

import app.checkout.AddToCartUseCase;
import app.checkout.PackagingUnitsUseCase;
import usecases.PriceAvailabilityUseCase;
import usecases.SearchUseCase;
import views.SearchResultsView;

import common.AccessoryCallback;
import common.AfterSearchFilter;
import common.AfterSearchFilterStorage;
import common.AmountFormatter;
import common.FlagStore;
import common.BackgroundScheduler;
import common.EventBusProvider;
import common.NavigationTarget;
import com.torlera.core.helpers.converters.PackagingUnitMapper;
import common.PriceCalculator;
import common.Strings;

import com.google.common.eventbus.Subscribe;
import com.torlera.core.models.presenters.AmountSelectionParams;
import com.torlera.core.models.presenters.BusEvents;
import com.torlera.core.models.presenters.PackagingUnit;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.usecases.DoAfterSearchParams;
import com.torlera.core.models.usecases.DoAfterSearchResult;
import com.torlera.core.models.usecases.GetPackagingUnitsParams;
import com.torlera.core.models.usecases.GetPriceAndAvailabilityParams;
import com.torlera.core.models.usecases.GetPriceAndAvailabilityResult;
import com.torlera.core.models.views.AfterSearchDisplayItem;
import com.torlera.core.models.views.AmountPickerDisplayItem;
import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.services.LoginService;
import com.torlera.core.services.TrackingService;

import exceptions.NoResultsException;

import io.reactivex.rxjava3.functions.Consumer;


import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Serves as the screen's callback target and also as the accessory callback handed to the view
 * when add-to-cart returns accessories.
 */
public class AfterSearchPresenter implements AfterSearchView, AccessoryCallback {
    private static final Logger logger = Logger.getLogger(AfterSearchPresenter.class.getName());

    private final AddToCartUseCase addToCartUseCase;
    private final SearchUseCase searchUseCase;
    private final PackagingUnitsUseCase packagingUnitsUseCase;
    private final PriceAvailabilityUseCase priceAvailabilityUseCase;
    private final SearchResultsView view;
    private final TrackingService tracker;
    private final LoginService settings;
    private final AfterSearchFilterStorage filterState;
    private final FlagStore preferences;
    /**
     * Holds every in-flight Rx subscription; clear() in stop cancels them but keeps the container
     * usable, while dispose() in destroy makes any later add dispose the new subscription at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions;

    public AfterSearchPresenter(
            SearchResultsView view,
            TrackingService tracker,
            LoginService settings,
            AddToCartUseCase addToCartUseCase,
            SearchUseCase searchUseCase,
            PackagingUnitsUseCase packagingUnitsUseCase,
            PriceAvailabilityUseCase priceAvailabilityUseCase,
            AfterSearchFilterStorage filterState,
            FlagStore preferences) {
        this.view = view;
        this.tracker = tracker;
        this.settings = settings;
        this.addToCartUseCase = addToCartUseCase;
        this.searchUseCase = searchUseCase;
        this.packagingUnitsUseCase = packagingUnitsUseCase;
        this.priceAvailabilityUseCase = priceAvailabilityUseCase;
        this.filterState = filterState;
        this.preferences = preferences;
        this.subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    /**
     * Matches when the result's packaging unit equals the unit's packaging size, e.g. a result
     * with pu 10 matches a unit of size 10 and not one of size 1.
     */
    public static boolean isPackagingUnitMatch(AfterSearchDisplayItem.Result result, PackagingUnit pu) {
        return result.getPu() == pu.getPackagingSize();
    }

    /*
     * Event Handling
     */

    @Subscribe
    public void onFiltersApplied(BusEvents.AfterSearchFilterEvent event) {
        // The search does not run here; the flag set last defers the reload until the screen next
        // passes through start().
        view.clearFilters();
        filterState.update(event.getState());
        preferences.setFlag("SHOULD_RELOAD_WITH_FILTERS");
    }

    /*
     * View callbacks
     */

    @Override
    public void start() {
        tracker.trackScreen("AfterSearch");

        // Reading the flag takes it down, so only the first start() after new filters searches again.
        if (preferences.getFlag("SHOULD_RELOAD_WITH_FILTERS", true)) {
            // The stored filter state supplies the full search parameters for the reload.
            startSearch(filterState.load());
        }
    }

    @Override
    public void stop() {
        // Cancelling here keeps callbacks from reaching a stopped view; any request cut off is not
        // retried on the next start.
        subscriptions.clear();
    }

    @Override
    public void showSearchResults(String term, String catalogId) {
        // Registration happens here rather than in start, so filter events are received only after
        // a first search has been requested.
        EventBusProvider.get().register(this);
        view.showTitle(Strings.get("searchresult_title"));
        startSearch(new DoAfterSearchParams().setSearchTerm(term).setCatalogId(catalogId));
    }

    @Override
    public void showSearchResult(AfterSearchDisplayItem.Result result) {
        // Product results open the product page; category results of type "CATEGORY" open in-app
        // through openCategory, and any other category goes through a navigation target; all three
        // use the media code "SR001".
        if (result.isProductResult()) {
            view.navigate(NavigationTarget.product(result.getProductNumber(), "SR001").withCatalog(result.getCatalogId()));
        }
        else if ("CATEGORY".equals(result.getCategoryType())) {
            view.openCategory(result.getCategoryId(), result.getCatalogId(), "SR001");
        } else {
            view.navigate(NavigationTarget.category(result.getCategoryId(), "SR001").withCatalog(result.getCatalogId()));
        }
    }

    @Override
    public void showNoResults(AfterSearchDisplayItem.Result result) {
        // Despite the name, this loads the result's packaging units and, on success, opens the
        // amount picker; the loading state stays up until one of the two handlers hides it.
        view.showLoading(Strings.get("productsearch_waiting"));
        subscriptions.add(packagingUnitsUseCase.getPackagingUnits(new GetPackagingUnitsParams().setProductNumber(result.getProductNumber()))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(packagingUnits -> onPackagingUnitsLoaded(result, (List<PackagingUnit>) packagingUnits),
                        error -> onPackagingUnitsError((Throwable) error)));
    }

    @Override
    public void showPagination(String searchTerm, int offset, int loadCount) {
        // Turns its arguments into an add-to-cart request: the first becomes the product number,
        // the second the amount and the third the packaging unit.
        addToCart(new AddToCartParams().setProductNumber(searchTerm).setAmount(offset).setPu(loadCount).setMediaCode("SR001").setSource("after-search"));
    }

    @Override
    public void showMessage(String nearestUrl, String searchTerm) {
        AfterSearchFilter filter = filterState.getFilter();
        // A filter already held in storage takes priority; only when none exists is a fresh one
        // built from the url and the search term.
        view.showFilterSheet(filter != null ? filter : AfterSearchFilter.create(nearestUrl, searchTerm));
    }

    @Override
    public void openProduct(final String searchTerm, String catalogId, final int offset, final String nearestUrl) {
        // The footer shows a loading text before the request; success appends the page, and
        // failure replaces it with an error footer.
        view.showFooter(new AfterSearchDisplayItem.Footer(Strings.get("after_search_load_more_description"), true));

        // Unlike startSearch, nothing is cleared and no full-screen loading is shown, so existing
        // results stay and the new page is appended below them.
        executeSearch(
                new DoAfterSearchParams().setSearchTerm(searchTerm).setCatalogId(catalogId).setNativeSearch(nearestUrl).setOffset(offset),
                searchResults -> showLoadMoreResults((DoAfterSearchResult) searchResults),
                error -> onLoadMoreError((Throwable) error)
        );
    }

    @Override
    public void destroy() {
        EventBusProvider.get().unregister(this);
        subscriptions.dispose();
    }

    @Override
    public void addAccessoryToCart(Recommendation recommendation) {
        // No amount or packaging unit is set for an accessory, so the add-to-cart use case gets
        // only the product number, media code and source.
        addToCart(new AddToCartParams().setProductNumber(recommendation.getId()).setMediaCode("CS006B").setSource("accessories"));
    }

    @Override
    public void openRecommendation(Recommendation recommendation) {
        NavigationTarget navData = NavigationTarget.product(recommendation.getId(), "CS006B");
        view.navigate(navData);
        tracker.trackSelection("product");
    }

    /**
     * Shared by every add-to-cart path; both the result handler and the error handler hide the
     * loading message shown here.
     */
    void addToCart(final AddToCartParams params) {
        view.showLoading(Strings.get("applications_gluefinder_please_wait"));
        subscriptions.add(addToCartUseCase.addToCart(params).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        result -> handleAddToCartResult(params, (AddToCartResult) result),
                        error -> onAddToCartError((Throwable) error)
                )
        );
    }

    /**
     * Used for first searches and filter reloads; the results replace the whole list in
     * onSearchCompleted.
     */
    void startSearch(DoAfterSearchParams params) {
        view.showLoading();
        executeSearch(params,
                searchResults -> onSearchCompleted((DoAfterSearchResult) searchResults),
                error -> onSearchError((Throwable) error)
        );
    }

    /**
     * The consumers are raw types, so each caller casts the emitted value or error to the type it
     * expects.
     */
    void executeSearch(DoAfterSearchParams params, Consumer consumer, Consumer errorConsumer) {
        subscriptions.add(searchUseCase.search(params).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(consumer, errorConsumer));
    }

    void showAmountPicker(final AfterSearchDisplayItem.Result result, List<PackagingUnit> units) {
        // Takes the first unit that the filter accepts for this result; when none matches, the
        // picker is silently skipped, and the loading message has already been hidden by
        // onPackagingUnitsLoaded.
        PackagingUnit matchingUnit = (PackagingUnit) units.stream().filter(new PackagingUnitResultFilter(result)).findFirst().orElse(null);

        if (matchingUnit == null) return;

        // The picker opens with the matched unit's EAN and the result's current amount
        // preselected, and it lists every loaded unit.
        AmountPickerDisplayItem pickerItem = AmountFormatter.toPickerItem(
                new AmountSelectionParams()
                        .setSelectedEan(matchingUnit.getEan())
                        .setSelectedAmount(result.getAmount())
                        .setQuantityUnit(result.getQuantityUnit())
                        .setPackagingUnits(units)
        );

        view.pickAmount(pickerItem, amountSelection -> applyAmountSelection(result, amountSelection));
    }

    void loadPriceAndAvailability(final AfterSearchDisplayItem.Result searchResult) {
        // Price and availability are blanked and both loading flags set before the request, so the
        // view shows spinners instead of stale values while it runs.
        searchResult.setPrice(null).setAvailabilityStatus(null).setAvailabilityLoading(true).setPriceLoading(true);
        view.updateResult(searchResult);
        // The request uses the amount and packaging unit just stored by applyAmountSelection.
        final GetPriceAndAvailabilityParams params = new GetPriceAndAvailabilityParams(searchResult.getProductNumber(), searchResult.getAmount(), searchResult.getPu());

        subscriptions.add(
                priceAvailabilityUseCase.getPriceAndAvailability(params).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread())
                .subscribe(
                        result -> applyPriceAndAvailability(searchResult, (GetPriceAndAvailabilityResult) result),
                        error -> onPriceError(searchResult, (Throwable) error)
                )
        );
    }

    ErrorText toErrorText(Throwable throwable) {
        // Only a NoResultsException gets the no-results texts; any other error falls back to the
        // generic search error text.
        if (throwable instanceof NoResultsException) {
            return new ErrorText("interface_search", Strings.get("after_search_no_results_title"), Strings.get("search_no_results"));
        }
        return new ErrorText("web_warning", Strings.get("mywuerth_error"), Strings.get("error_search"));
    }

    private void handleAddToCartResult(AddToCartParams params, AddToCartResult result) {
        view.hideLoading();
        // On a failed add the loading message is hidden but no message is shown.
        if (!result.isAddedSuccessfully()) return;

        // A discontinued article whose requested amount exceeds the available quantity gets a
        // dialog with that quantity instead of the toast, e.g. amount 5 with 3 available shows the
        // dialog and amount 2 shows the toast.
        if (result.isDiscontinuedArticle() && params.getAmount() > result.getAvailableQuantityInPackagingUnits()) {
            view.showDialog(Strings.get("general_hint"), PackagingUnitMapper.toQuantityText(result.getAvailableQuantityInPackagingUnits()));
        }
        else {
            view.showToast(Strings.get("productdetail_addedToCart"));
        }

        // Accessories appear only when the list is non-null and non-empty; taps on them come back
        // through addAccessoryToCart and openRecommendation.
        if (result.getAccessoryDisplayItems() != null && !result.getAccessoryDisplayItems().isEmpty()) {
            tracker.trackAccessories();
            view.showAccessories(result.getAccessoryDisplayItems(), AfterSearchPresenter.this);
        }
    }

    private void onAddToCartError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        view.hideLoading();
        view.showDialog(Strings.get("STR_ProductView_Add_To_Cart_Impossible"), Strings.get("STR_ProductView_Add_To_Cart_Impossible_message"));
    }

    private void onSearchCompleted(DoAfterSearchResult result) {
        view.hideLoading();
        // Clearing before showing replaces any earlier results instead of adding to them.
        view.clear();
        view.showSearchResults(result.getSearchResults(), result.getNativeSearch());
        view.setShowMoreVisible(result.isMoreFound());
    }

    private void onSearchError(final Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        view.hideLoading();
        view.showError(toErrorText(throwable));
        view.clear();
    }

    private void applyAmountSelection(final AfterSearchDisplayItem.Result searchResult, AmountSelection amountSelection) {
        final int amount = amountSelection.getAmount();
        final int packagingSize = amountSelection.getPu();

        // The amount text is built from the chosen amount, the packaging size and the result's
        // quantity unit.
        String formattedAmount = AmountFormatter.formatAmount(amount, packagingSize, searchResult.getQuantityUnit());
        searchResult.setAmount(amount).setPu(packagingSize).setAmountText(formattedAmount);

        view.updateResult(searchResult);

        // Price is reloaded only when isPriceVisible returns Boolean.TRUE; a null value counts as
        // hidden.
        if (Boolean.TRUE.equals(settings.isPriceVisible())) {
            loadPriceAndAvailability(searchResult);
        }
    }

    private void applyPriceAndAvailability(final AfterSearchDisplayItem.Result searchResult, GetPriceAndAvailabilityResult result) {
        searchResult.setPrice(result.getPriceString()).setAvailabilityStatus(result.getAvailabilityStatus()).setAvailabilityLoading(false).setPriceLoading(false);
        view.updateResult(searchResult);
    }

    private void onPriceError(final AfterSearchDisplayItem.Result searchResult, Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        // On failure only the price gets a placeholder; the availability status stays null as set
        // before the request, and both spinners stop.
        searchResult.setPrice(PriceCalculator.placeholderPrice()).setAvailabilityLoading(false).setPriceLoading(false);
        view.updateResult(searchResult);
    }

    private void onPackagingUnitsLoaded(AfterSearchDisplayItem.Result result, List<PackagingUnit> packagingUnits) {
        view.hideLoading();
        showAmountPicker(result, packagingUnits);
    }

    private void onPackagingUnitsError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        view.hideLoading();
        view.showDialog(Strings.get("unknown_error_title"), Strings.get("cart_error_amount"));
    }

    private void showLoadMoreResults(DoAfterSearchResult result) {
        // A failed load-more leaves the show-more state as it was; only this success path updates
        // it.
        view.setShowMoreVisible(result.isMoreFound());
        view.appendSearchResults(result.getSearchResults(), result.isHideShowMoreLoading());
    }

    private void onLoadMoreError(Throwable throwable) {
        logger.log(Level.SEVERE, throwable.toString(), throwable);
        // Existing results stay in place; only the footer changes to the error text.
        view.showFooter(new AfterSearchDisplayItem.Footer(Strings.get("after_search_load_more_error"), "web_warning"));
    }
}
