/*
 * View contract for an order detail screen: tracking rows, article rows, a loading state, and
 * status, ship-to and order id.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.OrderHistoryDetailDisplayItem;

public interface OrderHistoryDetailView extends BasePresenter
{
    void showTrackingItem(OrderHistoryDetailDisplayItem.TrackingDisplayItem trackingDisplayItem);

    void showArticleItem(OrderHistoryDetailDisplayItem.ArticleDisplayItem articleDisplayItem);

    void showLoading();

    void showOrderInfo(String status,
                       String shipTo,
                       String orderId);

}
