/*
 * Interface of display and navigation calls around app expiry: days left, a countdown, banner and
 * dialogs, GDPR version and privacy details, and moves to the store, settings or back.
 */
package app.presenter;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;

public interface AppExpirationPresenter {
    void showDaysLeft(int days);

    void showMessage(String message);

    /**
     * Visibility and enabled state are set together in one call.
     */
    void setButtons(boolean visible, boolean enabled);

    void showDialog(String title, String message, String action);

    void close();

    void openStore();

    void openSettings();

    void showGdprVersion(GetGDPRCompanyVersionResponse response);

    void showPrivacyDetails(String title, String expiry, String info, String status, String action);

    void showCountdown(int seconds);

    void hideBanner();

    void showBanner();

    void showLater();

    void showUpdate();

    /**
     * Five boolean flags passed by position; a swapped pair still compiles, so callers must keep
     * this order.
     */
    void setPermissions(boolean without, boolean date, boolean start, boolean key, boolean other);

    void setVisible(boolean visible);

    void navigateBack();

    /**
     * Same positional five-flag form as setPermissions.
     */
    void setOptions(boolean one, boolean two, boolean three, boolean four, boolean five);

    void showHelp();
}
