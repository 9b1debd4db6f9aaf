/*
 * Loads one order's detail, converts it for display and shows it, then handles taps on its
 * tracking links and articles. showOrderInfo fetches on the io scheduler and delivers the result
 * to showDetail, or the error to showError, on the main thread; both hide the loading indicator.
 * showDetail keeps the converted item in the detail field, and showLoading later reads that field
 * to open tracking. All subscriptions live in one CompositeDisposable: stop clears it and destroy
 * disposes it for good.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.NavigationTarget;
import common.Strings;

import com.torlera.core.helpers.converters.OrderHistoryDetailConverter;
import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;
import com.torlera.core.services.OrderHistoryService;
import com.torlera.core.services.TrackingService;

import views.OrderHistoryDetailScreen;

public class OrderHistoryDetailPresenter implements OrderHistoryDetailView {
    private final OrderHistoryDetailScreen view;
    private final OrderHistoryDetailConverter detailConverter;
    private final OrderHistoryService orderHistoryService;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private final TrackingService trackingService;
    /**
     * Null until the first successful load, and set only by showDetail.
     */
    private OrderHistoryDetailDisplayItem detail;

    public OrderHistoryDetailPresenter(
            OrderHistoryDetailScreen view,
            OrderHistoryService orderHistoryService,
            TrackingService trackingService,
            OrderHistoryDetailConverter detailConverter
    ) {
        this.view = view;
        this.orderHistoryService = orderHistoryService;
        this.trackingService = trackingService;
        this.detailConverter = detailConverter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }

    private void showDetail(OrderHistoryDetailDisplayItem items) {
        this.detail = items;
        view.hideLoading();
        // With no tracking URLs, the view shows an unavailable message in place of the tracking
        // button.
        if (items.getTrackingUrls().size() == 0) {
            view.showTrackingUnavailable(Strings.get("mywuerth_No_Delivery_Url"));
        } else {
            view.showTrackingButton(Strings.get("mywuerth_To_Delivery_Url"));
        }
        view.showDetail(items);
    }

    private void showError(Throwable throwable) {
        throwable.printStackTrace();
        view.hideLoading();
        view.showError(Strings.get("profile_order_history_detail_unknown_error"));
    }

    @Override
    public void showOrderInfo(String documentNumber, String documentSource, String customerNumber) {
        view.showLoading();
        // The converter's map runs on the io thread together with the fetch; both the result and
        // any error come back on the main thread.
        disposables.add(
                orderHistoryService.getOrderDetail(documentNumber, documentSource, customerNumber)
                        .map(detailConverter)
                        .observeOn(BackgroundScheduler.mainThread())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .subscribe(this::showDetail, this::showError));
    }

    @Override
    public void stop() {
        // clear cancels running loads but lets later showOrderInfo calls add new ones, unlike
        // dispose in destroy.
        disposables.clear();
    }

    @Override
    public void showTrackingItem(OrderHistoryDetailDisplayItem.TrackingDisplayItem displayItem) {
        view.openUrl(displayItem.getTrackingUrl());
        trackingService.trackDeliveryTracking();
    }

    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public void showArticleItem(OrderHistoryDetailDisplayItem.ArticleDisplayItem articleDisplayItem) {
        String articleNumber = articleDisplayItem.getArticleNumber();
        trackingService.trackNavigation("product");
        view.navigateTo(NavigationTarget.forArticle(articleNumber));
    }

    @Override
    public void start() {
        trackingService.trackScreen("OrderHistoryDetail");
    }

    @Override
    public void showLoading() {
        // Needs a loaded detail with at least one tracking URL. With several URLs the user chooses
        // one; with exactly one, it is opened and tracked at once.
        if (detail.getTrackingUrls().size() > 1) {
            view.showTrackingSelection(detail.getTrackingUrls());
        } else {
            view.openUrl(detail.getTrackingUrls().get(0).getTrackingUrl());
            trackingService.trackDeliveryTracking();
        }
    }
}
