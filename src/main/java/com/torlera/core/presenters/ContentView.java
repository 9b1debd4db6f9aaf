package com.torlera.core.presenters;

/**
 * What the customer card screen calls on its presenter (CustomerCardPresenter), besides the lifecycle.
 */
public interface ContentView extends BaseView {

    void hideLoading();

    void showContent();
}
