package com.torlera.core.presenters;

import com.torlera.core.models.views.LoginManagerDisplayItem;

/**
 * Presenter contract for managing stored logins: load, save the chosen one, and remove one.
 */
public interface LoginManagerView extends BasePresenter {
    void saveLogin(LoginManagerDisplayItem loginManagerDisplayItem);
    void loadLogins();
    void removeLogin(LoginManagerDisplayItem loginManagerDisplayItem);
}
