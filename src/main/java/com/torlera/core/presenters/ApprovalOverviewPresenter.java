/*
 * Loads the list of approvals and shows it on the approval overview screen, or shows an
 * empty-state message or an error instead. start records the screen, sets the title and calls
 * loadApprovals. The service result is mapped through the converter on the io scheduler and
 * delivered on the main thread to showApprovals or showLoadError. Every subscription goes into one
 * CompositeDisposable, which stop clears and destroy disposes. showDisplayItem passes a tapped
 * item's two identifiers to the view's detail screen.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.ViewGroupReference;
import com.torlera.core.models.views.DisplayItem;
import com.torlera.core.services.ApprovalService;
import com.torlera.core.services.TrackingService;

import views.ApprovalOverviewView;

import java.util.List;

public class ApprovalOverviewPresenter implements DisplayItemView2 {
    private final ApprovalOverviewView view;
    private final ApprovalService approvalService;
    private final TrackingService tracker;
    private final ViewGroupReference converter;
    /**
     * Holds the load subscription. clear in stop still lets a later start add new ones, but after
     * dispose in destroy any added subscription is disposed at once.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public ApprovalOverviewPresenter(ApprovalOverviewView view, ApprovalService approvalService, TrackingService tracker, ViewGroupReference converter) {
        this.view = view;
        this.approvalService = approvalService;
        this.tracker = tracker;
        this.converter = converter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    @Override
    public void start() {
        this.tracker.trackScreen("ApprovalOverview");
        this.view.setTitle(Strings.get("approval_carts"));
        this.loadApprovals();
    }

    @Override
    public void showDisplayItem(DisplayItem Item) {
        this.view.showDetail(
                Item.getIdentifier1(),
                Item.getIdentifier2()
        );
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }

    private void loadApprovals() {
        this.view.showLoading();
        // subscribeOn runs both the service call and the converter map on io. observeOn moves the
        // results to the main thread before the view is touched.
        this.disposables.add(
            this.approvalService.getApprovals().map(
                this.converter
            ).subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).observeOn(
                BackgroundScheduler.mainThread()
            ).subscribe(
                items -> this.showApprovals((List) items),
                error -> this.showLoadError((Throwable) error)
            )
        );
    }

    private void showApprovals(List<DisplayItem> Items) {
        this.view.hideLoading();

        // hideLoading has already run, so in both branches the loading indicator is gone before
        // the empty-state message or the list appears.
        if (Items.size() == 0) {
            this.view.showMessage(
                Strings.get("approval_overview_empty_title"),
                Strings.get("approval_overview_no_order_waiting_message")
            );
        } else {
            this.view.showItems(Items);
        }
    }

    private void showLoadError(Throwable throwable) {
        this.view.hideLoading();
        // The title and text are the same for every failure, because the throwable is never
        // inspected.
        this.view.showMessage(
            Strings.get("mywuerth_error"),
            Strings.get("wuerthapp_error_unknown")
        );
    }
}
