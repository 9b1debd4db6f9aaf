package views;

import common.NavigationTarget;

import java.util.List;

/**
 * The detail of an order waiting for approval as its presenter drives it: its positions, approve
 * or deny (with an optional comment), put it into the own cart, and the outcome of each.
 */
public interface SearchResultsFragment {

    /** The comment the approver gave when declining (may be empty). */
    interface CommentListener {
        void onComment(String comment);
    }

    /** The add-to-cart dialog's answer: whether not to ask again. */
    interface ConfirmListener {
        void onConfirm(boolean savePreference);
    }

    void showLoading(String message);

    void hideLoading();

    void resetOrderItems();

    void hideOrderLoading();

    void showOrderItems(List items);

    void showApproveDenyChoice(String approveText, String denyText);

    void hideApproveDenyChoice();

    void showNotValidWarning();

    void showWorkflowError(String title, String message);

    void showMessage(String message);

    void showError(String message);

    void close();

    void navigate(NavigationTarget target);

    void openSection(String id, String section);

    void showDeclineDialog(String title, String message, String hint, String sendText, String cancelText, CommentListener listener);

    void showAddToCartDialog(String title, String message, String checkboxText, String okText, String cancelText,
                             ConfirmListener listener);
}
