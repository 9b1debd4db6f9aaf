/*
 * Callback contract for a branch screen. It has one state method each for empty, loading and
 * error, and six methods that render parts of a Branch2 entry, each given the branch it belongs
 * to.
 */
package com.torlera.core.presenters;

import branches.Branch2;

import com.torlera.core.models.views.BranchDisplayItem;
import com.torlera.core.models.views.DisplayItem;

public interface BranchView {
    void showEmpty();

    void showLoading();

    void showError(String errorMessage);

    void showBranch(Branch2 branch, BranchDisplayItem branchDisplayItem);

    void showItem(Branch2 branch, DisplayItem item);

    void showNote(Branch2 branch, String note);

    void showFooter(Branch2 branch, String footer);

    void showSubheading(Branch2 branch, String subheading);

    void showHeading(Branch2 branch, String heading);
}
