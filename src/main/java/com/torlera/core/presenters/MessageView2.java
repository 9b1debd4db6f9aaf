/*
 * Declares the message-screen calls: progress, dialogs, errors, plain messages, navigation by URL
 * and toasts.
 */
package com.torlera.core.presenters;

public interface MessageView2 extends BasePresenter {

    void showProgress();

    void hideProgress();

    void showDialog(String title, String message);

    void showError(String title, String message);

    void showMessage(String message);

    void navigateTo(String url);

    void showToast(String message);
}
