package com.torlera.core.presenters;

/**
 * Presenter contract for a single checked state.
 */
public interface ToggleView extends BasePresenter {

    void setChecked(boolean checked);
}
