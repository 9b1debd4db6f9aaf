package com.torlera.core.presenters;

/**
 * Contract for the QR login screen: error display and login by token.
 */
public interface QrLoginView extends BasePresenter {

    void showError(String message);

    void showLogin(String token);

}
