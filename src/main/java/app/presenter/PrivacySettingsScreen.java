/*
 * View contract for privacy settings. It shows an address block, display items with a title and
 * position, per-position visibility and switch state, loading and progress, errors and a discard
 * dialog, and it can refresh, close or finish.
 */
package app.presenter;

import java.util.List;

public interface PrivacySettingsScreen {
    void showAddress(String titleRes, String subtitleRes, String descriptionRes, String buttonTextRes);
    void showLoading();
    void showEmpty();
    /**
     * Entries are addressed by an int position, as in updateSwitch and showDisplayItems.
     */
    void setItemVisible(int position, boolean visible);
    void showMessage(String message);
    void hideProgress();
    void showDialog(String title, String message);
    void showDisplayItems(List items, String title, int position);
    void refresh();

    void showProgress(String message);

    void hideLoading();

    void showError(String title, String message);

    /**
     * Both button labels are Strings; keep discard before cancel.
     */
    void showDiscardDialog(String title, String message, String discardButton, String cancelButton);

    void updateSwitch(int position, boolean checked);

    void close();

    void finish();
}
