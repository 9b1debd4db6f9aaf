/*
 * Extends BasePresenter with five callbacks covering progress, content, error, and two ways of
 * showing an order history overview item.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderHistoryOverviewDisplayItem;

public interface OrderHistoryOverviewView extends BasePresenter {
    void showProgress();
    void showContent();
    void showOverview(OrderHistoryOverviewDisplayItem item);
    void showError();
    void showOrderOverview(OrderHistoryOverviewDisplayItem item);
}
