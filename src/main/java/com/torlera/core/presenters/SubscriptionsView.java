/*
 * Contract for a subscriptions screen: a loading toggle, an error text, and one display item type
 * shared by the list and the details.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.SubscriptionsDisplayItem;

public interface SubscriptionsView extends BasePresenter {
    void showLoading();

    void hideLoading();

    void showError(String errorMessage);

    void showSubscriptionList(SubscriptionsDisplayItem subscriptionsDisplayItem);

    void showSubscriptionDetails(SubscriptionsDisplayItem subscriptionsDisplayItem);
}
