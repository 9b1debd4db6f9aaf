package com.torlera.core.presenters;

import com.torlera.core.models.views.AmountSelection;
import com.torlera.core.models.views.SubscriptionCartDisplayItem;

/**
 * View for the subscription cart that adds, removes and updates positions and shows details, info,
 * confirmations and errors.
 */
public interface SubscriptionCartView extends BaseView {
    void showPositionDetails(SubscriptionCartDisplayItem.PositionItem item);
    void showInfo(String msg);
    void updatePositionAmount(String positionId, SubscriptionCartDisplayItem.PositionItem item, AmountSelection activeAmount);
    void showConfirmation(String title, String message, String positive);
    void showError(String message);
    void removePosition(SubscriptionCartDisplayItem.PositionItem item);
    void addPosition(SubscriptionCartDisplayItem.PositionItem item);
}
