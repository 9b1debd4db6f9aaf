/*
 * View contract for GDPR consent: a consent prompt with action, cancel and URL, consent state, the
 * company version response, loading and closing.
 */
package app.presenter;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

public interface GdprView {
    void showConsent(String title, String message, String action, String cancel, String openUrl);

    void showLoading();

    void showMessage(String message);

    /**
     * given carries whether consent is already granted alongside its title and message.
     */
    void setConsent(String title, String message, boolean given);

    void hideLoading();

    void close();

    void showVersion(GetGDPRCompanyVersionResponse response);
}
