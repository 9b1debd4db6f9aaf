/*
 * View contract for a QR token screen: the token at a given size, dialogs and confirmations,
 * notices, progress, token info, opening the scan area for a branch id, and dismissing the
 * scanner.
 */
package app.presenter;

import com.torlera.core.presenters.FendeMexPresenter2;

public interface QrCodeView {
    /**
     * Passed to showDialog, so the implementer can report the user's confirmation back to the
     * caller.
     */
    public interface ActionCallback {
        void onConfirm();
    }

    /**
     * The size comes as a TokenSize nested in FendeMexPresenter2, not as a number.
     */
    void showToken(String token, FendeMexPresenter2.TokenSize size);

    void showDialog(String title, String message, String action, String cancel, ActionCallback callback);

    void showMessage(String message);

    void showConfirmation(String title, String message, String action, String cancel);

    void dismissScanner();

    void openScanArea(String branchId);

    void showNotice(String icon, String title);

    void hideProgress();

    void showProgress(String message);

    void showTokenInfo(String title, String message);
}
