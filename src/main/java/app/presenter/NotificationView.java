/*
 * Contract for showing a notice or a warning, a two-button confirm prompt, and dismissal.
 */
package app.presenter;

public interface NotificationView {

    void showNotice(String s);

    void dismiss();

    void showWarning(String message);

    void showConfirm(String title, String negativeButtonText,
                     String positiveButtonText);

}
