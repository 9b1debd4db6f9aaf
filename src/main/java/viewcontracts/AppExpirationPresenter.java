package viewcontracts;

/**
 * What the tab host does for the app-expiry and link checks of the session: show the search page
 * as the app expires, open an outside page.
 */
public interface AppExpirationPresenter {

    void showExpiration(boolean showAppExpiredDialog, boolean isActive);

    void openUrl(String url);
}
