/*
 * Contract for a confirmation screen: a notice, a title, a two-button confirm prompt, and
 * dismissal.
 */
package app.presenter;

public interface ConfirmView {

    void showNotice(String error);

    void showConfirmTitle(String title);

    void showConfirm(String title,
                     String negativeButtonText,
                     String positiveButtonText);

    void dismiss();

}
