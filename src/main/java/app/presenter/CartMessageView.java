/*
 * View contract for cart messages: notices, a dialog, an onboarding flow with title and message,
 * and ending the loading state.
 */
package app.presenter;

import com.torlera.core.presenters.OnboardingFlow;

public interface CartMessageView {
    void hideLoading();

    void showNotice(String message);

    void showDialog(String message, String title);

    void showFlow(String title, String message, OnboardingFlow flow);
}
