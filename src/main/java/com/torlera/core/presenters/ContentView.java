package com.torlera.core.presenters;

/**
 * View contract that adds loading and content callbacks to BasePresenter.
 */
public interface ContentView extends BasePresenter {

    void hideLoading();

    void showContent();
}
