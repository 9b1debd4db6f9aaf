/*
 * Declares presenter calls to hide loading and set the signed-in state.
 */
package com.torlera.core.presenters;

public interface StartupView extends BasePresenter {

    void hideLoading();

    void setSignedIn(boolean loggedIn);
}
