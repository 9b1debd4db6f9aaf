/*
 * Loads a batch of products for a dashboard tab and shows them as a search-style result list,
 * replacing the list with an error title on failure. showItems must run before showItem, because
 * the tab name it stores becomes the query passed on when navigating to a product.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.DisplayItemConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.WebShopService;

import app.presenter.SearchView;

import java.util.List;

public class DashboardDetailPresenter implements DisplayListView {

    private final DisplayItemConverter converter;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService analytics;
    private final WebShopService productService;

    private final SearchView view;
    /**
     * Null until showItems runs; showItem passes it to NavigationTarget.ofProduct.
     */
    private String query;

    public DashboardDetailPresenter(SearchView view, WebShopService productService, TrackingService analytics, DisplayItemConverter converter) {
        this.view = view;
        this.productService = productService;
        this.analytics = analytics;
        this.converter = converter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.analytics.trackScreen("DashboardDetail");
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    private void showDetails(List list) {
        // The view is cleared first, so the placeholder message from showItems is replaced by the
        // results.
        this.view.clear();
        this.view.showResults(list);
    }

    private void showError(Throwable throwable) {
        // The error is only printed, and the user sees a fixed loading-error title in place of the
        // list.
        throwable.printStackTrace();
        this.view.clear();
        this.view.showTitle(Strings.get("dashboard_detail_loading_error_message"));
    }

    @Override
    public void showItem(DisplayItem item) {
        this.analytics.trackEvent("product");
        NavigationTarget target = NavigationTarget.ofProduct(item.getIdentifier1(), this.query);
        this.view.showSearchResult(target);
    }

    @Override
    public void showItems(List identifiers, String tabName) {
        this.query = tabName;

        // The view is emptied and dismissed, and a please-wait message is shown before the request
        // starts, so stale results never stay visible.
        this.view.showEmpty();
        this.view.dismiss();
        this.view.showMessage(Strings.get("applications_gluefinder_please_wait"));

        this.disposables.add(
                this.productService.loadProductsBatch(identifiers)
                        .map(this.converter)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(this::showDetails, this::showError)
        );
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }
}
