/*
 * View contract for a password-reset screen: e-mail error and reset result.
 */
package com.torlera.core.presenters;

public interface ForgotPasswordView extends BasePresenter
{

    void showEmailError(String error);

    void showResetResult(String message, String error);
}
