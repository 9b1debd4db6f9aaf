/*
 * Shows the last viewed models in a filter-style list and navigates to a model when one is
 * selected. The list is read synchronously from LastViewedService and converted in one step, with
 * an empty list replaced by a no-models title. Selection tracks a model event after the view has
 * navigated.
 */
package com.torlera.core.presenters;

import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.LastViewedConverter;
import com.torlera.core.models.database.LastViewedModel;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.TrackingService;

import app.presenter.FilterView;

import managers.LastViewedService;

import java.util.List;

public class LastViewedModelsPresenter implements SelectionView {

    private final FilterView view;
    private final LastViewedConverter converter;
    private final LastViewedService lastViewedService;
    private final TrackingService analytics;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public LastViewedModelsPresenter(FilterView view, LastViewedService lastViewedService,
                                     TrackingService analytics, LastViewedConverter converter) {
        this.view = view;
        this.lastViewedService = lastViewedService;
        this.analytics = analytics;
        this.converter = converter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.analytics.trackScreen("LastViewedModels");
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
    public void loadLastViewed() {
        // The header is set before the read, so it shows whether or not any models exist.
        this.view.setHeader(Strings.get("productsearch_tab_lastviewed"));

        // Read on the calling thread, with no RxJava scheduling.
        LastViewedModel[] models = this.lastViewedService.getLastViewed();
        // An empty array never reaches the converter and shows a fixed title instead.
        if (models.length > 0) {
            List<DisplayItem> items = this.converter.convert(models);
            this.view.showFilters(items);
        } else {
            this.view.showTitle(Strings.get("no_last_viewed_models"));
        }
    }

    @Override
    public void showSelected(DisplayItem item) {
        // The target is built from identifier2, with identifier1 attached through withIdentifier.
        NavigationTarget navigationTarget = NavigationTarget.ofModel(item.getIdentifier2())
                .withIdentifier(item.getIdentifier1());
        this.view.showSearchResult(navigationTarget);
        this.analytics.trackEvent("model");
    }
}
