package usecases;

import com.torlera.core.models.views.SettingsDisplayItem;
import com.torlera.core.services.LoginService;

import java.util.ArrayList;
import java.util.List;

import common.Strings;

/**
 * The rows of the settings screen, by the identifiers SettingsPresenter acts on: feedback (0), the
 * privacy settings (1), the career page (2), the disclaimer (3), the terms (4), the privacy
 * statement (5), the languages (6), the scan settings (7) and, for a logged-in user, deleting the
 * account (8).
 */
public class SettingsItems implements DisplayItemProvider {

    private final LoginService loginService;

    public SettingsItems(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public List getItems() {
        List<SettingsDisplayItem> items = new ArrayList<>();
        items.add(new SettingsDisplayItem(0, Strings.get("settings_feedback")));
        items.add(new SettingsDisplayItem(1, Strings.get("settings_privacy_settings")));
        items.add(new SettingsDisplayItem(2, Strings.get("settings_career")));
        items.add(new SettingsDisplayItem(3, Strings.get("settings_disclaimer")));
        items.add(new SettingsDisplayItem(4, Strings.get("settings_gtc")));
        items.add(new SettingsDisplayItem(5, Strings.get("settings_privacy_statement")));
        items.add(new SettingsDisplayItem(6, Strings.get("settings_languages")));
        items.add(new SettingsDisplayItem(7, Strings.get("settings_scan_settings")));
        if (loginService.isLoggedIn()) {
            items.add(new SettingsDisplayItem(8, Strings.get("settings_delete_account")));
        }
        return items;
    }
}
