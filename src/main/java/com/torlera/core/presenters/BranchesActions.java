package com.torlera.core.presenters;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;

/**
 * What the branches screen asks of its presenter: the list of branch countries, the branch search and
 * the manual branch update.
 */
public interface BranchesActions extends BasePresenter {

    void onAttach();

    void onResume();

    void onQueryChanged(String query);

    void onItemClicked(BranchDisplayItem item);

    void onSearchResultClicked(DisplayItem branch);

    void openBranchOverview(String itemID);

    void openMap();

    void startBranchUpdate();
}
