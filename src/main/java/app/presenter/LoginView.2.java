package app.presenter;

import com.torlera.core.models.presenters.LoginType;

public interface LoginView {
    /**
     * The LoginType is passed on each call together with the visibility flag.
     */
    void showLogin(boolean visible, LoginType type);

    void showRegistration(boolean visible, LoginType type);

    void setLoading(boolean loading);
}
