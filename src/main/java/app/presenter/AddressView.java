/*
 * Display callbacks for showing an address, dialogs, messages and errors, and for refreshing.
 */
package app.presenter;

public interface AddressView {
    void showDialog(String title, String text);

    void refresh();

    void showAddress(String title, String text);

    void showMessage(String text);

    void showError(String text);
}
