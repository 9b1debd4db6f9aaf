package app.presenter;

import com.torlera.core.presenters.FendeMexPresenter2;

public interface QrCodeView {
    /**
     * This is a distinct type. Other single-method callbacks here cannot be passed in its place,
     * though a lambda fits any of them.
     */
    public interface ActionCallback {
        void onAction();
    }

    void showToken(String title, String message);

    /**
     * The action and cancel labels come before the callback.
     */
    void showStartDialog(String title, String message, String action, String cancel, ActionCallback callback);

    void showMessage(String message);

    void showScanDialog(String title, String message, String action, String cancel);

    void closeScanner();

    void showCode(String code);

    void showTokenSize(String title, FendeMexPresenter2.TokenSize size);

    void hideLoading();

    void showError(String message);

    void showTokenMessage(String title, String message);
}
