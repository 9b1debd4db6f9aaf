/*
 * Presents a fixed order-success screen: one call builds the title, description, tick icon,
 * success color and close button into view data and shows it, tracking records the screen together
 * with a title, and refresh dismisses the view. stop and destroy hold no resources and do nothing.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.models.views.FendeMexOrderSuccessViewData;
import com.torlera.core.services.TrackingService;

import platform.ColorResolver;

import app.presenter.OrderSuccessView;

public class FendeMexOrderSuccessPresenterImpl implements FendeMexOrderSuccessPresenter {

    private final OrderSuccessView view;
    private final TrackingService tracker;
    private final ColorResolver colorResolver;

    public FendeMexOrderSuccessPresenterImpl(OrderSuccessView view, TrackingService tracker,
                                              ColorResolver colorResolver) {
        this.view = view;
        this.tracker = tracker;
        this.colorResolver = colorResolver;
    }

    @Override
    public void showRecommendations(String error) {
        // Each call builds new view data from the string table and the color resolver.
        FendeMexOrderSuccessViewData displayItem = new FendeMexOrderSuccessViewData()
                .setTitle(Strings.get("sag_order_success_title"))
                .setDescription(Strings.get("sag_order_success_description_delivery_note_printer"))
                .setIcon("interface_circle_tick")
                .setIconColor(colorResolver.successColor())
                .setButtonTitle(Strings.get("STR_Close"));
        view.showOrder(displayItem);
    }

    @Override
    public void showInfo(String title) {
        // The title goes to tracking as a second value next to the fixed screen name.
        tracker.trackScreen("FendeMexOrderSuccess", title);
    }

    @Override
    public void refresh() {
        view.dismiss();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
