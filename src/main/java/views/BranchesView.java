package views;

import java.util.List;

/**
 * The branches screen: the branch countries, the search results, messages, and the ways on to a
 * country's branches, a branch's details and the map.
 */
public interface BranchesView {

    void setTitle(String title);

    void showSearch();

    void showLoading();

    void hideLoading();

    /**
     * The branch search results (DisplayItem rows).
     */
    void showBranches(List branches);

    /**
     * The branch countries and hints (BranchDisplayItem rows).
     */
    void displayBranches(List branches);

    void clearBranches();

    void clearMessages();

    void showInfo(String message);

    /**
     * A warning with its icon name and the label of the retry action.
     */
    void showWarning(String message, String icon, String actionLabel);

    void showNoLocationFound();

    void showNoPermission();

    /**
     * The branches of a company in a country, only those with the given tags when there are any.
     */
    void openBranches(String companyId, String countryISO, String[] tags);

    void openBranchDetails(String branchId, String source);

    void openMap();
}
