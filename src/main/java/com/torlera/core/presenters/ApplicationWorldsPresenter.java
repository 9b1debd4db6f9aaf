/*
 * Loads the list of application worlds from ApplicationWorldService and hands it to the view, with
 * a loading indicator shown while the request runs. loadAppWorlds casts the response to
 * GetApplicationWorldsResponse and takes its worlds. It passes them through the converter into
 * display items on the io scheduler, then delivers the result or the error on the main thread. All
 * subscriptions live in one CompositeDisposable. stop cancels pending requests but leaves the
 * presenter usable, and destroy ends it for good. Clicks on a world go straight to the view.
 */
package com.torlera.core.presenters;

import errors.LoginRequiredException;
import exceptions.NoResultsException;

import views.ApplicationWorldsView;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.ApplicationWorldConverter;
import com.torlera.core.models.services.GetApplicationWorldsResponse;
import com.torlera.core.models.views.ApplicationWorldDisplayItem;
import com.torlera.core.services.ApplicationWorldService;
import com.torlera.core.services.TrackingService;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ApplicationWorldsPresenter implements ApplicationWorldView {

    private final ApplicationWorldsView view;
    /**
     * clear() in stop cancels running subscriptions and still accepts new ones. dispose() in
     * destroy also disposes anything added afterwards at once.
     */
    private final CompositeDisposable disposables;
    private final ApplicationWorldService worldService;
    private final TrackingService tracker;
    private final ApplicationWorldConverter converter;

    public ApplicationWorldsPresenter(ApplicationWorldsView view, ApplicationWorldService worldService, TrackingService tracker, ApplicationWorldConverter converter) {
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.worldService = worldService;
        this.tracker = tracker;
        this.converter = converter;
    }

    @Override
    public void start() {
        this.tracker.trackScreen("ApplicationWorlds");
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
    public void loadAppWorlds() {
        this.tracker.trackScreen("ApplicationWorlds");
        this.view.showLoading();
        // The screen is tracked on every load as well as in start. The converter itself is the
        // mapping function, so its output is the List of display items that the success handler
        // casts.
        this.disposables.add(this.worldService.loadWorlds()
                .map(res -> ((GetApplicationWorldsResponse) res).getApplicationWorlds())
                .map(this.converter)
                .subscribeOn(Schedulers.io())
                .observeOn(BackgroundScheduler.mainThread())
                .subscribe(res -> this.showAppWorlds((List<ApplicationWorldDisplayItem>) res), res -> this.onAppWorldsError((Throwable) res)));
    }

    private void showAppWorlds(List<ApplicationWorldDisplayItem> worlds) {
        this.view.hideLoading();
        this.view.showWorlds(worlds);
    }

    /**
     * Every error path hides the loading indicator first. The instanceof checks run in order and
     * the first match wins. Any other exception falls through to the generic unknown-error text.
     */
    private void onAppWorldsError(Throwable throwable) {
        throwable.printStackTrace();
        this.view.hideLoading();
        if (throwable instanceof NoResultsException) {
            this.view.showError(Strings.get("appworld_error_no_results"));
            return;
        }

        if (throwable instanceof LoginRequiredException) {
            this.view.showError(Strings.get("login_necessary_message"));
            return;
        }

        this.view.showError(Strings.get("wuerthapp_error_unknown"));
    }

    @Override
    public void onAppWorldClicked(ApplicationWorldDisplayItem world) {
        this.view.openWorld(world);
    }
}
