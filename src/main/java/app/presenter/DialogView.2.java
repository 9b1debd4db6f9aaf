package app.presenter;

public interface DialogView {
    /**
     * The action and cancel labels follow the title and message, in that order.
     */
    void showConfirm(String title, String message, String action, String cancel);
    void showMessage(String message);
    void dismiss();
    void showNotice(String message);
    void showProgress();
    void showError(String message);
}
