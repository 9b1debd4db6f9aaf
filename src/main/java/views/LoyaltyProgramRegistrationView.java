package views;

import com.torlera.core.models.views.LoyaltyProgramRegistrationInformation;

/**
 * The loyalty program registration screen: the customer's data and consents, the register button,
 * the progress and the result of registering.
 */
public interface LoyaltyProgramRegistrationView {
    void setTitle(String title);

    void showRegistrationInformation(LoyaltyProgramRegistrationInformation information);

    void setRegisterButtonTitle(String title);

    void setRegisterButtonEnabled(boolean enabled);

    void showProgress(String message);

    void hideProgress();

    void showRegistrationSuccess();

    void showError(String title, String message, String positiveText);
}
