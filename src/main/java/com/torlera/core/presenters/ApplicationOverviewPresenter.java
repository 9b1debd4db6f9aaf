/*
 * Routes a selected overview entry to one of four finder screens and loads the entry list by
 * converting the company config off the main thread. It also records a screen view on start. The
 * list subscription is kept in a composite owned by this presenter.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;

import com.torlera.core.helpers.converters.ApplicationConverter;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ConfigService;
import com.torlera.core.services.TrackingService;

import app.presenter.ListSelectView;

import java.util.List;

public class ApplicationOverviewPresenter implements ItemSelectionView {

    private final ListSelectView listView;
    private final ConfigService configService;
    private final TrackingService trackingService;
    private final ApplicationConverter converter;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ApplicationOverviewPresenter(ListSelectView listView, ConfigService configService, TrackingService trackingService, ApplicationConverter converter) {
        this.listView = listView;
        this.configService = configService;
        this.trackingService = trackingService;
        this.converter = converter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void showItems(DisplayItem item) {
        // Dispatches on the entry's first identifier; any value other than the four handled ones
        // does nothing.
        switch (item.getIdentifier1()) {
            case "ear":
                listView.showEarProtectionFinder();
                break;
            case "dowel":
                listView.showDowelFinder();
                break;
            case "glue":
                listView.showGlueFinder();
                break;
            case "wiper":
                listView.showWiperFinder();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The config is fetched on the calling thread when Observable.just is built. Only the
        // converter runs on the io scheduler, and the list reaches the view on the main thread.
        // Errors are only printed.
        disposables.add(io.reactivex.rxjava3.core.Observable.just(configService.getCompanyConfig()).map(converter).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(BackgroundScheduler.mainThread()).subscribe(v -> listView.showList((List) v), e -> ((Throwable) e).printStackTrace()));
    }

    @Override
    public void start() {
        trackingService.trackScreen("Application", "Overview");
    }
}
