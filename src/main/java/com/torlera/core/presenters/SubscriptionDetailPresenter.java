/*
 * Presents the subscription detail screen. start records a screen view. load sets the title and
 * shows the content without using the given id. It holds no subscriptions, so stop and destroy do
 * nothing.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.services.TrackingService;

import views.SubscriptionDetailScreen;

public class SubscriptionDetailPresenter implements SubscriptionDetailView {
    private final TrackingService tracker;

    private final SubscriptionDetailScreen view;

    public SubscriptionDetailPresenter(TrackingService tracker, SubscriptionDetailScreen view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public void start() {
        this.tracker.trackScreen("SubscriptionDetail");
    }

    @Override
    public void load(String id) {
        this.view.setTitle(
            Strings.get("subscription_detail_title")
        );
        this.view.showContent();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }
}
