package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchEventItem;
import com.torlera.core.models.views.DashboardDisplayItem;

import java.util.List;

/**
 * Display callbacks for the dashboard: loading state, title, branch events, display items and
 * shortcuts.
 */
public interface DashboardPresenter extends BaseView {
    void showEmpty();

    void showLoading();

    void hideLoading();

    void showTitle(String title);

    void showBranchEventGroup(DashboardDisplayItem.BranchEventGroup branchEventItems);

    void showBranchEvent(BranchEventItem branchEventItem);

    void showDisplayItem(DashboardDisplayItem displayItem);

    /**
     * Takes one alignment and three breakpoint values for laying out the shortcut list.
     */
    void showShortcuts(List shortcuts, String primaryAlignment, String firstBreakpoint, String secondBreakpoint, String thirdBreakpoint);

    void showShortcut(DashboardDisplayItem.Shortcut shortcut, String buttonStyle);

    void showPosition(DashboardDisplayItem.Position position, String layoutType, String emptyTextDataName);

    void showShortcutAt(String iconKey, DashboardDisplayItem.Position position, String layoutType, String emptyTextDataName);
}
