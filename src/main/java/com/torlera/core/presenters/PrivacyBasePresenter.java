package com.torlera.core.presenters;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

/**
 * What the privacy dialog calls on its presenter (PrivacyPresenter): show the introduction (for
 * the first run, or for new tools of the given version), load the tools when shown, accept all,
 * go on to the detailed settings, and close.
 */
public interface PrivacyBasePresenter extends BaseView {
    void showIntro(GetGDPRCompanyVersionResponse response);

    void onStart();

    void onAccept();

    void onNewToolsAccepted();

    void onClose();
}
