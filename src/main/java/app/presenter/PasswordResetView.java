/*
 * Password-reset screen callbacks: the sent-email confirmation, an error with its description, the
 * result item, and clearing or hiding the form and the loading state.
 */
package app.presenter;

import com.torlera.core.models.views.ResetPasswordDisplayItem;

public interface PasswordResetView {

    void showEmailSent(String email);

    void showResetError(String error, String errorDescription);

    void clearResetForm();

    void showResetResult(ResetPasswordDisplayItem resetPasswordDisplayItem);

    void hideResetForm();

    void hideResetLoading();
}
