/*
 * View contract for a checkout form with fields, a four-part address, info and notice text, and
 * hiding progress.
 */
package app.presenter;

public interface CheckoutFormView {
    void showFields(String message, String title);
    void showAddress(String street, String city, String state, String zip);
    void hideProgress();
    void showInfo(String message);
    void showNotice(String message);
}
