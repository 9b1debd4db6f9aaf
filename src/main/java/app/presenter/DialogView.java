/*
 * Display callbacks for a dialog: its text parts, a button, errors, cancelability, a confirm
 * prompt with action and cancel labels, and a progress state.
 */
package app.presenter;

public interface DialogView {

    void showMessage(String title);

    void showDescription(String text);

    void showTitle(String title);

    void showEmpty();

    void showButton(String title);

    void showDialog(String title, String text2);

    void showError(String error);

    void setCancelable(boolean value);

    void dismiss();

    void showConfirm(String title, String message, String action, String cancel);

    void showNotice(String message);

    void showProgress();
}
