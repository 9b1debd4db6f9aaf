package views;

import com.torlera.core.models.presenters.LoginType;

/**
 * The login form in the kind the company's config asks for; the mobile and user-name forms are
 * also told the last login type used.
 */
public interface LoginView {
    void showCustomerLogin(boolean rememberLogin);

    void showMobileLogin(boolean rememberLogin, LoginType lastLoginType);

    void showUserNameLogin(boolean rememberLogin, LoginType lastLoginType);
}
