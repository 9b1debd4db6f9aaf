package com.torlera.core.presenters;

/**
 * Minimal view contract with only a progress state and an error state.
 */
public interface SimpleView extends BasePresenter {
    void showProgress();

    void showError();

    /** The screen went to the background. */
    default void pause() {
    }
}
