/*
 * Runs a search screen in which typed or scanned terms are pushed into a PublishSubject. The
 * subscription made in start debounces these terms, runs SearchUseCase for the latest one and
 * shows the suggestions. Selected suggestions are recorded in SearchHistory and tracked, then open
 * a category, product or model or put their text into the search field. Products, accessories and
 * packaging size picks go through AddToCartUseCase, whose result may ask for a packaging size and
 * enter the cart flow again. stop clears all subscriptions, so start must run again before typed
 * terms are searched.
 */
package com.torlera.core.presenters;

import common.AccessoryCallback;
import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.presenters.SearchChangeEvent;
import com.torlera.core.models.usecases.AddToCartParams;
import com.torlera.core.models.usecases.AddToCartResult;
import com.torlera.core.models.views.PackagingSizeDisplayItem;
import com.torlera.core.models.views.Recommendation;
import com.torlera.core.models.views.SearchSuggestionDisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.SearchHistory;
import com.torlera.core.services.TrackingService;

import app.checkout.AddToCartUseCase;
import usecases.SearchUseCase;
import app.presenter.ArticleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenter implements SearchView, AccessoryCallback {

    private final ArticleView view;
    private final TrackingService analytics;
    private final ConfigService preferences;
    private final SearchHistory searchHistory;
    private final AddToCartUseCase cartService;
    private final SearchUseCase searchUseCase;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Carries view events into the search subscription; events pushed while no subscription
     * exists, before start or after stop, are lost because a PublishSubject does not replay.
     */
    private final io.reactivex.rxjava3.subjects.PublishSubject<SearchChangeEvent> searchSubject;

    public SearchPresenter(
            ArticleView view,
            TrackingService analytics,
            ConfigService preferences,
            SearchHistory searchHistory,
            AddToCartUseCase cartService,
            SearchUseCase searchUseCase
    ) {
        this.view = view;
        this.analytics = analytics;
        this.preferences = preferences;
        this.searchHistory = searchHistory;
        this.cartService = cartService;
        this.searchUseCase = searchUseCase;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.searchSubject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    }

    @Override
    public void showSearchChange(SearchChangeEvent event) {
        this.searchSubject.onNext(event);
    }

    @Override
    public void showSearchChangeNow(SearchChangeEvent event) {
        // Same as showSearchChange, but records the suggestions screen first.
        this.analytics.trackScreen("SearchSuggestions");
        this.searchSubject.onNext(event);
    }

    @Override
    public void clearSubtitle() {
        this.view.showSubtitle("");
    }

    @Override
    public void clearSearch() {
        this.view.clear();
    }

    @Override
    public void showSearchPair(String term, String requestId) {
        // Empty terms are ignored and not added to history; the requestId is passed on to the
        // view.
        if (term.isEmpty()) return;
        this.searchHistory.add(term);
        this.view.showPrice(term, requestId);
    }

    @Override
    public void showScanResult(String term, String token, String requestId) {
        // The scanned term goes to history, but the event carries an empty term plus the token, so
        // validateSearchTerm sees length 0.
        this.searchHistory.addScanned(term);
        this.searchSubject.onNext(new SearchChangeEvent("", token, requestId));
    }


    @Override
    public void showSuggestion(SearchSuggestionDisplayItem item) {
        SearchSuggestionDisplayItem.SearchResultType type = item.getSearchResultType();
        // Suggestions without a result type are ignored entirely.
        if (type == null) return;

        SearchSuggestionDisplayItem.MetaData meta = item.getMetaData();
        // History and tracking need a search term; PRODUCT is tracked as "product", MODEL and
        // CATEGORY both as "category", along with the result count.
        if (meta != null && meta.getSearchTerm() != null) {
            this.searchHistory.add(meta.getSearchTerm());
            if (type == SearchSuggestionDisplayItem.SearchResultType.PRODUCT || type == SearchSuggestionDisplayItem.SearchResultType.MODEL || type == SearchSuggestionDisplayItem.SearchResultType.CATEGORY) {
                String targetType = type == SearchSuggestionDisplayItem.SearchResultType.PRODUCT ? "product" : "category";
                this.analytics.trackSearchSuggestion(meta.getSearchTerm(), item.getIdentifier(), targetType, meta.getResultCount());
            }
        }

        switch (type) {
            case CATEGORY: {
                // Category suggestions need metadata here for the catalog id.
                this.view.showCategory(item.getIdentifier(), item.getMetaData().getCatalogId(), "SR001");
                break;
            }

            case PRODUCT: {
                this.analytics.trackSelection("product");
                NavigationTarget target = NavigationTarget.product(item.getIdentifier(), "SR001");
                this.view.showSearchResult(target);
                break;
            }

            case MODEL: {
                NavigationTarget target = NavigationTarget.model(item.getIdentifier(), "SR001");
                this.view.showSearchResult(target);
                break;
            }

            // These types only put their identifier into the view's subtitle; types not listed do
            // nothing.
            case DID_YOU_MEAN:
            case PERMUTATION:
            case RECENT: {
                this.view.showSubtitle(item.getIdentifier());
                break;
            }
        }
    }

    @Override
    public void addProductNumberToCart(String productNumber) {
        // Allows the result to report several packaging units for the user to choose from.
        AddToCartParams params = new AddToCartParams()
                .setProductNumber(productNumber)
                .setConsiderMultiplePackagingUnits(true)
                .setMediaCode("SR001")
                .setSource("search");
        this.addToCart(params);
    }

    @Override
    public void addAccessoryToCart(Recommendation item) {
        AddToCartParams params = new AddToCartParams()
                .setProductNumber(item.getId())
                .setMediaCode("CS006B")
                .setSource("accessories");
        this.addToCart(params);
    }

    @Override
    public void openRecommendation(Recommendation item) {
        NavigationTarget target = NavigationTarget.product(item.getId(), "CS006B");
        this.view.showSearchResult(target);
        this.analytics.trackSelection("product");
    }

    /**
     * Shows a wait message, runs the add on an io thread and handles the outcome on the main
     * thread; every cart path, including the packaging size callback, passes through here.
     */
    void addToCart(AddToCartParams params) {
        this.view.showMessage(Strings.get("applications_gluefinder_please_wait"));
        this.disposables.add(this.cartService.addToCart(params)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::onAddToCartResult, this::onAddToCartError));
    }

    /**
     * Callback for the packaging size dialog that adds the chosen size by its EAN, without the
     * multiple packaging units flag.
     */
    private void addPackagingSizeToCart(PackagingSizeDisplayItem item) {
        AddToCartParams params = new AddToCartParams()
                .setEan(item.getEan())
                .setMediaCode("SR001")
                .setSource("search");
        this.addToCart(params);
    }

    @Override
    public void start() {
        this.view.showTitle(Strings.get("category_search_hint"));
        // Scanner availability is the inverse of the config's disable flag.
        this.view.setScannerAvailable(!this.preferences.getConfig().isDisableScanner());
        // Each start adds a new search subscription, which stop clears again.
        this.disposables.add(this.createSearchSubscription());
    }

    @Override
    public void stop() {
        this.disposables.clear();
        // The search subscription is registered again by start().
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    // Debounces search input and runs the search for the latest event.
    io.reactivex.rxjava3.disposables.Disposable createSearchSubscription() {
        // throttleWithTimeout emits an event only after 250 ms without a newer one, so typing a,
        // ab and abc within 200 ms searches only abc; switchMap drops an older search once a newer
        // event arrives; doOnError reports each failure and retry resubscribes, so later input is
        // still searched after an error.
        return this.searchSubject
                .map(this::validateSearchTerm)
                .throttleWithTimeout(250, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
                .switchMap(this.searchUseCase::search)
                .observeOn(BackgroundScheduler.mainThread())
                .doOnError(this::onSearchError)
                .retry()
                .subscribe(this::showSuggestions, this::onSearchError);
    }

    private SearchChangeEvent validateSearchTerm(SearchChangeEvent event) {
        String term = event.getSearchTerm();
        // Enables the view for a non-empty term before the debounce; showSuggestions and
        // onSearchError disable it again.
        this.view.setEnabled(term.length() > 0);
        return event;
    }

    private void showSuggestions(List list) {
        this.view.setEnabled(false);
        this.view.showList(list);
        // An empty result shows the placeholder summary on top of the empty list.
        if (list.isEmpty()) {
            this.view.showSummary(Strings.get("search_view_placeholder_title"), Strings.get("search_view_placeholder_description"), "interface_search");
        }
    }

    private void onSearchError(Throwable error) {
        error.printStackTrace();
        this.view.setEnabled(false);
    }

    private void onAddToCartResult(AddToCartResult result) {
        this.view.refresh();
        // A packaging size list takes precedence and lets the user pick a size, which calls
        // addPackagingSizeToCart; otherwise a success shows a confirmation through showError and,
        // when accessories exist, tracks them and shows them with this presenter as the
        // AccessoryCallback.
        if (result.getPackagingSizeDisplayItems() != null) {
            this.view.showVariations(Strings.get("packagingsize_activity_title"), result.getPackagingSizeDisplayItems(), this::addPackagingSizeToCart);
        } else if (result.isAddedSuccessfully()) {
            this.view.showError(Strings.get("productdetail_addedToCart"));
            if (result.getAccessoryDisplayItems() != null && !result.getAccessoryDisplayItems().isEmpty()) {
                this.analytics.trackAccessories();
                this.view.showFilters(result.getAccessoryDisplayItems(), this);
            }
        }
    }

    /**
     * On failure the view is refreshed and an add-impossible dialog is shown.
     */
    private void onAddToCartError(Throwable error) {
        error.printStackTrace();
        this.view.refresh();
        this.view.showDialog(Strings.get("STR_ProductView_Add_To_Cart_Impossible"), Strings.get("STR_ProductView_Add_To_Cart_Impossible_message"));
    }
}
