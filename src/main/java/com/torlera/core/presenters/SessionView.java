/*
 * Presenter contract that tracks login state and shows login or logout.
 */
package com.torlera.core.presenters;

public interface SessionView extends BasePresenter {

    void setLoggedIn(boolean loggedIn);

    void showLogin();

    void showLogout();
}
