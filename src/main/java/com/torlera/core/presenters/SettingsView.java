/*
 * Screen contract for settings: a loading state, an error with a title, the loaded settings, and
 * dismissal.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.SettingsDisplayItem;

public interface SettingsView extends BasePresenter {
    void showSettingsLoading();
    void showSettingsError(String title);
    void showSettings(SettingsDisplayItem settingsDisplayItem);
    void dismiss();
}
