/*
 * Loads top seller products for a dashboard item and opens a selected product. showLoading sets
 * the title and the loading state, then fetches from TopSellerUseCase on an io thread. It maps the
 * result through TopSellerConverter and shows the list or an error on the main thread. The
 * subscription lives in a CompositeDisposable that stop clears and destroy disposes, while start
 * only records the screen.
 */
package com.torlera.core.presenters;

import exceptions.NoResultsException;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.TopSellerConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.TopSellerUseCase;
import com.torlera.core.services.TrackingService;

import views.TopSellerView;

import java.util.List;

public class TopSellerPresenter implements DashboardItemView {

    private final TopSellerView view;
    private final TopSellerUseCase useCase;
    private final TopSellerConverter converter;
    private final TrackingService analytics;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public TopSellerPresenter(
            TopSellerUseCase useCase,
            TopSellerView view,
            TopSellerConverter converter,
            TrackingService analytics
    ) {
        this.useCase = useCase;
        this.view = view;
        this.converter = converter;
        this.analytics = analytics;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void showLoading() {
        this.view.setTitle(Strings.get("mywuerth_mainitem_product_topseller"));
        this.view.showLoading();

        // subscribeOn applies to the whole chain above observeOn, so the converter mapping also
        // runs on the io thread.
        this.disposables.add(this.useCase.getTopSellers()
                .map(this.converter)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(this::showTopSellers, this::showLoadError));
    }

    @Override
    public void start() {
        this.analytics.trackScreen("TopSeller");
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    @Override
    public void showItem(DisplayItem item) {
        this.analytics.trackSelection("product");
        // Tracks a product selection, then opens the product by its identifier1.
        this.view.showItem(NavigationTarget.productById(item.getIdentifier1()));
    }

    private void showTopSellers(List list) {
        this.view.hideLoading();
        this.view.showList(list);
    }

    private void showLoadError(Throwable error) {
        this.view.hideLoading();
        // Both paths hide loading first; a NoResultsException gets the no-top-sellers text and
        // hint, and any other error gets a generic loading error.
        if (error instanceof NoResultsException) {
            this.view.showError(Strings.get("STR_Topseller_No_Topseller"), Strings.get("STR_Topseller_No_Topseller_Hint"));
        } else {
            this.view.showError(Strings.get("dashboard_loading_error_heading"), Strings.get("wuerthapp_error_unknown"));
        }
    }
}
