package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchDetailDisplayItem;
import com.torlera.core.models.views.BranchEventItem;

/**
 * What the branch detail screen asks of its presenter: load the branch, act on its quick actions,
 * buttons and events, answer the geofencing question, and hand in a login code.
 */
public interface BranchDetailView {

    void loadBranch(String branchNr, String listId);

    void onQuickAction(BranchDetailDisplayItem.QuickAction item, String branchNr);

    void onButtonClick(BranchDetailDisplayItem.BranchButton buttonType, String branchNr);

    void onBranchEvent(BranchEventItem item);

    void onGeofencingDeclined();

    void onGeofencingAccepted();

    void onCodeEntered(String code);

    void onCodeScanned(String code);

    void onResume();

    void stop();

    void destroy();

    void showMessage(String message);
}
