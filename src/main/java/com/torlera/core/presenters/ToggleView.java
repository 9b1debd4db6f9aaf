package com.torlera.core.presenters;

/**
 * Presenter contract of the start-up sequence, run with the login flag.
 */
public interface ToggleView extends BasePresenter {

    void onStart(boolean login);
}
