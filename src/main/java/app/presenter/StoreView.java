/*
 * View contract for showing or hiding a store dialog with a BranchSelection.Callback, and for
 * error text.
 */
package app.presenter;

public interface StoreView {
    void showStore(String title, String message, String action, String cancel, BranchSelection.Callback callback);

    void showError(String message);

    void hideStore();
}
