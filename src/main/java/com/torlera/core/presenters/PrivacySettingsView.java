/*
 * Declares the calls a privacy settings screen implements: error and loading states, acceptance, a
 * toggled switch item and an introduction for a version response.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;

public interface PrivacySettingsView extends BaseView {
    void showPrivacyError();
    void showLoading();
    void onPrivacyAccepted();
    void onSwitchChanged(PrivacySettingsDisplayItem.SwitchItem value);

    void showIntro(GetGDPRCompanyVersionResponse response);
}
