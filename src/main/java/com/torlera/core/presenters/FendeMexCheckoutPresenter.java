/*
 * Drives a guide dialog view: showMessage only records a tracking event under a fixed category,
 * showNoData shows a dialog with two localized texts, and hideLoading dismisses the view. stop and
 * destroy do nothing, since nothing is held.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.services.TrackingService;

import app.presenter.SimpleView;

public class FendeMexCheckoutPresenter implements ProgressView2 {
    private final SimpleView checkoutView;
    private final TrackingService trackingService;

    public FendeMexCheckoutPresenter(SimpleView checkoutView, TrackingService trackingService) {
        this.checkoutView = checkoutView;
        this.trackingService = trackingService;
    }

    @Override
    public void showMessage(String message) {
        trackingService.trackEvent("FendeMexCheckoutGuide", message);
    }

    @Override
    public void showNoData() {
        checkoutView.showDialog(Strings.get("scan_and_go_checkout_token_title"),
                Strings.get("scan_and_go_enter_checkout_area"));
    }

    @Override
    public void hideLoading() {
        checkoutView.dismiss();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
