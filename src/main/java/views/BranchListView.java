package views;

import com.torlera.core.models.views.DisplayItem;

import java.util.List;

/**
 * The branch list screen: the branches found, their filter chips with tooltips, and the detail or
 * login it opens.
 */
public interface BranchListView {

    void showLoading();

    void hideLoading();

    void showBranches(List<DisplayItem> branches);

    void showEmptyMessage(String message);

    void showFilters(List filters, String title);

    void refreshFilters();

    void showTooltip(String text, long durationMillis, int position);

    void hideTooltip();

    void showErrorDialog(String title, String message);

    void showBranchDetail(String branchId, String source);

    void showLogin();
}
