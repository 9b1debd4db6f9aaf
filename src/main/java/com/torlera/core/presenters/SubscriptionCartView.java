/*
 * View contract for a subscription cart. It shows a position's barcode and reports an opened
 * subscription. It also carries edit, update, delete and error calls for positions, keyed by
 * subscription ID where one is passed.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;

public interface SubscriptionCartView extends BaseView {
    void showItemBarcode(SubscriptionCartDisplayItem.PositionItem item);
    void onSubscriptionOpened(String subscriptionId);
    void updatePosition(String subscriptionId, SubscriptionCartDisplayItem.PositionItem item, AmountSelection amount);
    void deletePosition(String subscriptionId, String position, String title);
    void showError(String subscriptionId);
    void onDeletePosition(SubscriptionCartDisplayItem.PositionItem item);
    void onEditPosition(SubscriptionCartDisplayItem.PositionItem item);
}
