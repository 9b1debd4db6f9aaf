package viewcontracts;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import listeners.DialogClickListener;

/**
 * The tab host as its presenters see it: the tabs and their badges, dialogs, the warning banner,
 * privacy consent, deep links and the screens it opens.
 */
public interface MainView {

    void setupTabs(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled);

    void updateTabsEnabled(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled);

    void setCartBadge(int numberOfItems);

    void setAccountBadge(int numberOfItems);

    void showHome();

    void showAccount();

    void showBranches();

    void selectSearchTab();

    void selectBranchesTab();

    void openSearchQuery(String searchTerm);

    void openInfo();

    void openScanner(boolean filterIsOffline);

    void showOfflineScan();

    void showDialog(String title, String description, String buttonLeftTitle, String buttonRightTitle, DialogClickListener buttonRightAction);

    void showMaterialDialog(String title, String message, String positiveButtonText);

    void dismissDialog();

    void showWarning(String backgroundColor, String foregroundColor, String title, String text, String link);

    void hideWarning();

    void checkGdpr(boolean shouldShowProductQuery, GetGDPRCompanyVersionResponse getGDPRCompanyVersionResponse);

    void showGdprVersion(GetGDPRCompanyVersionResponse gdprCompanyVersionResponse);

    void handleDynamicLinks();
}
