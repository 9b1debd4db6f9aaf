/*
 * Shows an application world: its header at once, then its applications loaded on io and rendered
 * on the main thread, with a generic error on failure. Selecting a category with a non-empty
 * identifier tracks an event and navigates. The world id stored by showApplication is reused as
 * the tracking parameter in start.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.models.views.ThemeWorldDisplayItem;
import com.torlera.core.services.AppWorldService;
import com.torlera.core.services.TrackingService;

import views.ApplicationWorldView;

public class ThemeWorldPresenter implements ThemeWorldView {
    private final com.torlera.core.helpers.converters.ApplicationWorldConverter converter;
    private final ApplicationWorldView view;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService analytics;
    private final AppWorldService appService;

    /**
     * Null until showApplication runs, so a start before that tracks the screen with null.
     */
    private String worldId;

    public ThemeWorldPresenter(AppWorldService appService, TrackingService analytics,
                               ApplicationWorldView view, com.torlera.core.helpers.converters.ApplicationWorldConverter converter) {
        this.appService = appService;
        this.analytics = analytics;
        this.view = view;
        this.converter = converter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.analytics.trackScreen("ThemeWorld", this.worldId);
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    private void showLoadingError(Throwable throwable) {
        // The throwable is ignored; the user sees fixed heading and message texts.
        this.view.showError(Strings.get("dashboard_loading_error_heading"), Strings.get("wuerthapp_error_unknown"));
    }

    @Override
    public void showApplication(ApplicationWorldDisplayItem applicationWorld) {
        this.worldId = applicationWorld.getAppWorldID();
        // The header is shown before the load starts, so it is visible even if the load fails.
        this.view.showHeader(applicationWorld.getTitle(), applicationWorld.getDescription(), applicationWorld.getImageUrl());
        this.disposables.add(
                this.appService.getApplications(applicationWorld.getAppWorldID())
                        .map(this.converter)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribe(this.view::showApplicationItems, this::showLoadingError)
        );
    }

    @Override
    public void showCategory(ThemeWorldDisplayItem.CategoryDisplayItem category) {
        // An empty identifier does nothing; a null one throws NullPointerException here.
        if (category.getIdentifier().length() > 0) {
            this.analytics.trackEvent("model");
            NavigationTarget target = NavigationTarget.ofCategory(category.getIdentifier(), "CS003");
            this.view.navigate(target);
        }
    }
}
