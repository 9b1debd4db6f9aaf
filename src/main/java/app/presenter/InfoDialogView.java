/*
 * View contract for an info dialog with options, confirm, notice and message text, an item list,
 * loading and dismissal.
 */
package app.presenter;

import java.util.List;

public interface InfoDialogView {
    void showMessage(String message);
    void showOptions(String title, String message, String action, String cancel);
    void showLoading();
    void dismiss();
    void showNotice(String message);
    void showConfirm(String title, String message);
    void showItems(List items);
}
