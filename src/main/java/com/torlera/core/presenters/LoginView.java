/*
 * Declares the login screen calls for showing the login type for B2B or not, login options,
 * prefilled credential fields and progress, plus a listener told when the screen is dismissed.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.views.LoginOptionDisplayItem;

public interface LoginView extends BasePresenter {

    void showLoginType(boolean isB2B, LoginType loginType);

    void showLoginOption(LoginOptionDisplayItem option);

    void showLoginFields(LoginType loginType, String language, String login, String password, String branch, String customerNumber);

    void showLoginProgress();

    public abstract interface LoginViewListener {
        public abstract void onDismissed();
    }
}
