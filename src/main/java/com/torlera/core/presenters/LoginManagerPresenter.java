/*
 * Lists stored logins, switches the active login by writing its fields into preferences, and
 * removes logins, showing a lock-icon error whenever none remain. saveLogin first tells every open
 * login listener to dismiss, then writes the preference keys, then asks the view to reload. No
 * RxJava work is held, so stop and destroy have nothing to release.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.helpers.converters.LoginConverter;
import com.torlera.core.models.database.Login;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.models.views.LoginManagerDisplayItem;
import com.torlera.core.services.TrackingService;

import app.presenter.ValidationView;

import repositories.LoginStore;
import platform.PreferencesStore;

import java.util.List;

public class LoginManagerPresenter implements LoginManagerView {

    private final ValidationView view;
    private final PreferencesStore loginService;
    private final LoginStore loginRepository;
    private final LoginConverter converter;
    private final TrackingService analytics;

    public LoginManagerPresenter(ValidationView view, PreferencesStore loginService,
                                 LoginStore loginRepositoryService,
                                 LoginConverter converter, TrackingService analytics) {
        this.view = view;
        this.loginService = loginService;
        this.loginRepository = loginRepositoryService;
        this.converter = converter;
        this.analytics = analytics;
    }

    @Override
    public void start() {
        this.analytics.trackScreen("LoginManager");
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void loadLogins() {
        // Empty storage shows the empty-login error in place of the list.
        Login[] logins = this.loginRepository.getLogins();
        if (logins.length > 0) {
            List<LoginManagerDisplayItem> items = this.converter.convert(logins);
            this.view.showList(items);
        } else {
            this.showEmptyLoginError();
        }
    }

    @Override
    public void saveLogin(LoginManagerDisplayItem item) {
        // Every listener in the shared LoginPresenter.instances is told to dismiss before any
        // preference changes.
        for (LoginView.LoginViewListener listener : LoginPresenter.instances) {
            listener.onDismissed();
        }

        // Customer id and partner id are written together, and only when a customer id exists;
        // otherwise the stored ids stay as they were.
        if (item.getCustomerId() != null) {
            this.loginService.putString("preferences_customer_id", item.getCustomerId());
            this.loginService.putString("preferences_user_id", item.getPartnerId());
        }

        // A user name takes priority; only without one is the mobile number written, even if it is
        // null.
        if (item.getUserName() != null) {
            this.loginService.putString("preferences_user_name", item.getUserName());
        } else {
            this.loginService.putString("preferences_mobile_number", item.getMobileNumber());
        }

        this.view.reload();
    }

    @Override
    public void removeLogin(LoginManagerDisplayItem item) {
        // The login is matched by customer id and partner id together.
        this.loginRepository.delete(item.getCustomerId(), item.getPartnerId());

        // The store is read again after the delete, so the error appears once the last login is
        // gone.
        if (this.loginRepository.getLogins().length < 1) {
            this.showEmptyLoginError();
        }
    }

    private void showEmptyLoginError() {
        this.view.showError(new ErrorText("user_lock", null, Strings.get("preference_login_empty")));
    }
}
