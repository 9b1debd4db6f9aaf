package cc;

import com.torlera.core.presenters.DeeplinkPresenter;

import java.net.URI;

import app.ui.ImageSourceDialog;
import common.AppScheme;
import platform.PreferencesStore;

/**
 * The hand-over between the global app and the specific app: the link back to the other app
 * carries the company and the stored customer and user; the app it opens keeps them, and once its
 * config is loaded it asks for the login with them.
 */
public class Router {

    private final PreferencesStore preferences;

    public Router(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    public String buildRedirectUrl(String deeplink) {
        return deeplink + "?companyCode=" + preferences.getString("preferences_company_code", "")
                + "&customerId=" + preferences.getString("preferences_customer_id", "")
                + "&userId=" + preferences.getString("preferences_user_id", "");
    }

    public void storeMigrationUri(URI uri) {
        store("preferences_company_code", ImageSourceDialog.getQueryValue(uri.getQuery(), "companyCode"));
        store("preferences_customer_id", ImageSourceDialog.getQueryValue(uri.getQuery(), "customerId"));
        store("preferences_user_id", ImageSourceDialog.getQueryValue(uri.getQuery(), "userId"));
    }

    public void continueAfterLogin(DeeplinkPresenter presenter) {
        presenter.handleLink(AppScheme.getScheme() + "://link/?screen=Login");
    }

    private void store(String key, String value) {
        if (value != null && !value.isEmpty()) {
            preferences.putString(key, value);
        }
    }
}
