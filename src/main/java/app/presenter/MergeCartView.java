/*
 * Display callbacks for merging carts and showing order details: progress, titles, messages,
 * errors, confirm and merge dialogs, and button states. User responses come back through the
 * nested DismissListener and DoneListener and through LanguageSelectedListener.
 */
package app.presenter;

import com.torlera.core.models.presenters.CartMerge;

import java.util.List;

import callbacks.LanguageSelectedListener;

public interface MergeCartView {

    void showProgress();

    void setTitle(String title);

    void showSaved();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showMessage(String message);

    void showError(String errorText);

    void showHint(String txt);

    void hideProgress();

    void showEmpty();

    void showError2(String errorText);

    void showList(List items);

    void showConfirm(String confirmTitle, String confirmMessage, DismissListener listener);

    void showWarning(String warningMsg);

    /**
     * Three order Strings follow the list in a row, so their order is held only by position.
     */
    void showOrderDetails(List itemList, String orderId, String title, String status,
                          LanguageSelectedListener languageSelectedListener);

    void showDetails(String txt, String btnText, String orderTitleText,
                     String billingAddressText, String statusText, String orderLabel);

    void showDismiss();

    void showCancel();

    void showDone();

    void reload();

    /**
     * Four booleans in a row, so their order is held only by position; swapped flags still
     * compile.
     */
    void setButtons(boolean confirmText, boolean cancelText, boolean dismissText, boolean show);

    /**
     * Passes the CartMerge data and a DoneListener whose onDone reports completion.
     */
    void showMergeDialog(CartMerge merge, DoneListener doneListener);

    void showSummary(String title, String cancelText, String merge);

    void setLoading(boolean isLoading);

    void showRetry();

    void showItem(String title, String cancel, String merge, String dismiss);

    interface DismissListener {
        void onDismiss();
    }

    interface DoneListener {
        void onDone();
    }

}
