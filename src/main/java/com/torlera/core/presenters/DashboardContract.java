/*
 * Declares the calls the dashboard screen makes on its presenter: taps on positions, shortcuts,
 * branch events and event groups, adding a position to the cart, refresh and retry, dismissal,
 * preference changes, and requests to show an item or the shortcuts. None of them has a default,
 * so an implementation must supply every one.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.List;

/**
 * What the dashboard screen asks of its presenter, besides the lifecycle calls of
 * PresenterCallbacks and the accessory calls of AccessoryCallback.
 */
public interface DashboardContract {
    void onPositionClicked(String type, DashboardDisplayItem.Position position, String firstSpiritId, String mediaCode);
    void onBranchEventClicked(BranchEventItem item);
    void showDisplayItem(DashboardDisplayItem item);
    /**
     * items is a raw List, so the compiler checks no element type here.
     */
    void showShortcuts(List items, String text1, String text2, String text3, String text4);
    void onDismiss();
    void onPreferenceChanged(String key);
    void onRefreshRequested();
    void onBranchEventGroupClicked(DashboardDisplayItem.BranchEventGroup group);
    void onShortcutClicked(DashboardDisplayItem.Shortcut shortcut, String firstSpiritId);
    void openFirstSpiritItem(String firstSpiritId);
    void onRetry();
    void onAddPositionToCart(DashboardDisplayItem.Position position, String section, String mediaCode);
}
