package views;

/**
 * The screen that unlocks the customer's invoices by a receipt number: its texts, the progress of
 * the check, its result, and closing.
 */
public interface UnlockInvoicesView {
    void setup(String title, String description, String textFieldPlaceholder, String buttonTitle);

    void showLoading(String description);

    void showSuccess(String description);

    void showError(String title, String description);

    void close();
}
