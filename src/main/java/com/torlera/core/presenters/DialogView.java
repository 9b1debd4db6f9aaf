/*
 * Declares the calls a dialog screen implements: plain, titled and error messages, a loading state
 * and a confirmation.
 */
package com.torlera.core.presenters;

public interface DialogView extends BaseView {
    void showMessage(String title, String message);
    void showError(String message);
    void showTitledMessage(String title, String message, String closeMessage);
    void showLoadingState();
    void showConfirmation();
}
