package viewcontracts;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

import dialogs.DialogListener;

import listeners.DialogClickListener;

import views.AppExpirationDialogView;

/**
 * The tab host as its presenters see it: the tabs and their badges, dialogs, the warning banner,
 * privacy consent, deep links and the screens it opens.
 */
public interface MainView extends AppExpirationPresenter, AppExpirationDialogView {

    void setupTabs(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled);

    void updateTabsEnabled(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled);

    void setCartBadge(int numberOfItems);

    void setAccountBadge(int numberOfItems);

    void showHome();

    void showAccount();

    void showBranches();

    void showCart();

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

    void showOnboarding(String onboardingFile);

    // The start presenter (AppStartPresenter) and the app-expiry check (AppExpirationPresenter)
    // name the same steps of the tab host so:

    default void configureMenu(boolean homeEnabled, boolean searchEnabled, boolean cartEnabled, boolean branchesEnabled, boolean accountEnabled) {
        setupTabs(homeEnabled, searchEnabled, cartEnabled, branchesEnabled, accountEnabled);
    }

    default void removeAllItems() {
        showHome();
    }

    default void clearTotals() {
        selectSearchTab();
    }

    /** Search page: with either flag back to its root, a new search or the active one cleared. */
    default void setTotalsVisible(boolean showAppExpiredDialog, boolean isActive) {
        showExpiration(showAppExpiredDialog, isActive);
    }

    default void showCouponField() {
        showCart();
    }

    default void displayEmptyCart() {
        selectBranchesTab();
    }

    default void hideCartContent() {
        showBranches();
    }

    default void hideProgress() {
        showAccount();
    }

    default void showProgress(int cartCount) {
        setCartBadge(cartCount);
    }

    default void setCartCount(Integer accountCount) {
        setAccountBadge(accountCount);
    }

    /** Links are routed once the privacy choice is known. */
    default void enablePrivacyTools() {
        handleDynamicLinks();
    }

    default void showEmptyState() {
        openInfo();
    }

    /** A device with a hardware scanner: the scans queued while offline are offered (showOfflineScan). */
    void showScanner();

    /** Without the backend the scanner opens in offline mode (scans are queued). */
    default void showServiceError(boolean offline) {
        openScanner(offline);
    }

    default void showPrivacyDialog(GetGDPRCompanyVersionResponse versionResponse) {
        showGdprVersion(versionResponse);
    }

    default void showAlert(String title, String message, String positiveButtonText) {
        showMaterialDialog(title, message, positiveButtonText);
    }

    /**
     * The start presenter's refresh on login, config and consent changes: the tab host shows no
     * product or cart content of its own (the tabs follow the session, see SessionPresenter).
     */
    default void configureViews(boolean products, boolean cartEnabled, boolean third, boolean fourth, Object consentState) {
    }

    @Override
    default void showExpirationDialog(String title, String description, String remindButtonTitle, String downloadButtonTitle, DialogListener listener) {
        showDialog(title, description, remindButtonTitle, downloadButtonTitle, listener);
    }

    @Override
    default void remindLater() {
        dismissDialog();
    }
}
