/*
 * Screen contract for showing a title, a message, or a dialog tied to an OnboardingFlow, and for
 * disconnecting.
 */
package com.torlera.core.presenters;

public interface DialogView2 extends BasePresenter {

    void showTitle(String title);
    void showMessage(String message);
    void showDialog(String title, String message, OnboardingFlow flow);
    void disconnect();
}
