/*
 * Picks which login form to show from the company config and redraws it when that config changes.
 * updateLoginView maps the config to a LoginType, stores it in the lastLoginType field, and shows
 * the matching form along with the type saved in preferences. start maps the config again and
 * redraws only if the result differs from that field. The lastLoginType field holds the
 * config-derived type at the last draw, while the lastLoginType() method returns the type read
 * from preferences.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.presenters.LoginType;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.services.ConfigService;

import views.LoginView;
import platform.PreferencesStore;

public class LoginPresenter2 implements ProgressView {

    private final LoginView view;
    private final ConfigService configService;
    private final PreferencesStore preferences;
    private boolean rememberLogin = false;

    private LoginType lastLoginType;

    public LoginPresenter2(LoginView view, ConfigService configService, PreferencesStore preferences) {
        this.view = view;
        this.configService = configService;
        this.preferences = preferences;
    }

    // Shows the login form configured for the company, passing the last used login type.
    void updateLoginView() {
        lastLoginType = currentLoginType();
        LoginType lastType = lastLoginType();
        // Only the mobile and user-name forms receive the saved type; any other config type falls
        // through to the customer form.
        if (lastLoginType == LoginType.MOBILE) {
            view.showMobileLogin(rememberLogin, lastType);
        } else if (lastLoginType == LoginType.USER_NAME) {
            view.showUserNameLogin(rememberLogin, lastType);
        } else {
            view.showCustomerLogin(rememberLogin);
        }
    }

    boolean loginTypeChanged() {
        return currentLoginType() != lastLoginType;
    }

    @Override
    public void setLoading(boolean isLoading) {
        rememberLogin = isLoading;
        updateLoginView();
    }

    LoginType currentLoginType() {
        return loginTypeFor(configService.getCompanyConfig());
    }

    LoginType lastLoginType() {
        String loginType = preferences.getString("preferences_last_login_type", "");
        // A stored name that matches no LoginType constant makes valueOf throw
        // IllegalArgumentException, so the saved type falls back to CUSTOMER.
        try {
            return LoginType.valueOf(loginType);
        } catch (IllegalArgumentException ex) {
            return LoginType.CUSTOMER;
        }
    }

    @Override
    public void start() {
        if (loginTypeChanged()) updateLoginView();
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    LoginType loginTypeFor(ConfigResponse.CompanyConfig mandant) {
        // Mobile is checked first, so a config with both flags set yields MOBILE.
        if (mandant.isMobileNumberLogin()) {
            return LoginType.MOBILE;
        } else if (mandant.isUserNameLogin()) {
            return LoginType.USER_NAME;
        }
        return LoginType.CUSTOMER;
    }

}
