/*
 * Declares the callbacks of a text input dialog: info, confirmation buttons, title, message,
 * clearing input and dismissal.
 */
package com.torlera.core.presenters;

public interface TextInputView extends BasePresenter {

    void showInfo(String buttonText, String title);

    void showConfirmation(String confirmButtonText, String abortButtonText);

    void showTitle(String s);

    void showMessage(String message);

    void clearInput();

    void dismiss();
}
